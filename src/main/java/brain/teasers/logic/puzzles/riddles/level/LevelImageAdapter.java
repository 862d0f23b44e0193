/*
 * Adapts a level's sparse array of brain teasers to grid cells, one cell for each entry. Each cell
 * gets a one-based number label and a background picked from the teaser's state: locked, solved
 * with 0 to 3 stars, or open. Locked cells get an empty label, which LevelFragment's click handler
 * uses to tell them apart.
 */
package brain.teasers.logic.puzzles.riddles.level;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import brain.teasers.logic.puzzles.riddles.R;
import brain.teasers.logic.puzzles.riddles.dao.BrainTeaser;

public class LevelImageAdapter extends BaseAdapter {
	private Context context;
    private final SparseArray<BrainTeaser> brainTeasers;

	public LevelImageAdapter(Context c, SparseArray<BrainTeaser> brainTeasers){
		this.context = c;
        this.brainTeasers = brainTeasers;
	}

	@Override
	public int getCount() {
		// The cell count equals the number of array entries, not the largest key.
		return brainTeasers.size(); // buttons count in level
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid;
        // A fresh cell is inflated, a recycled one reused; either is bound to this position.
        if(convertView==null) {
			grid = inflater.inflate(R.layout.level_button, null);
        }
        else
        {
            grid = convertView;
        }
        // valueAt takes the index in key order, so gaps in the keys leave no empty cells.
        BrainTeaser brainTeaser = this.brainTeasers.valueAt(position);
        ImageView imageView = grid.findViewById(R.id.grid_item_image);
        TextView textView = grid.findViewById(R.id.grid_item_label);
        fillLevelBtn(imageView, textView, brainTeaser);
		return grid;
	}

    private void fillLevelBtn(ImageView imageView, TextView textView, BrainTeaser brainTeaser) {
        int levelImg = R.drawable.level;
        // The label is lp plus one, e.g. lp 0 shows "1".
        textView.setText(String.valueOf(brainTeaser.getLp() + 1));

        // Locked wins over complete: the lock image is used and the label is cleared.
        if (!brainTeaser.isEnable()){
            levelImg = R.drawable.level_lock;
            textView.setText("");
        } else if (brainTeaser.isComplete()) {
            textView.setTextColor(Color.parseColor("#7d6b4d"));
            // Each star count 0 to 3 picks its own image; any other value keeps the plain level
            // image.
            if (brainTeaser.getStarsComplete() == 3)
                levelImg = R.drawable.level_3stars;
            if (brainTeaser.getStarsComplete() == 2)
                levelImg = R.drawable.level_2stars;
            if (brainTeaser.getStarsComplete() == 1)
                levelImg = R.drawable.level_1star;
            if (brainTeaser.getStarsComplete() == 0)
                levelImg = R.drawable.level_0stars;
        } else {
            textView.setTextColor(Color.BLACK);
        }

        // If ContextCompat throws Resources.NotFoundException, the same id is set again through
        // setBackgroundResource.
        try {
            Drawable d = ContextCompat.getDrawable(context, levelImg);
            imageView.setBackground(d);
        } catch (Resources.NotFoundException e) {
            imageView.setBackgroundResource(levelImg);
        }
    }
}
