/*
 * Serves a fixed list of fragments to a ViewPager by position; the list is held by reference, so
 * getCount follows its current size.
 */
package brain.teasers.logic.puzzles.riddles.level;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The level pages, one fragment a page.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public PagerAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for a page the FragmentManager does not already hold; a position past the
        // end of the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Every page is built again on notifyDataSetChanged, so its grid shows the teasers' new state.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
