// Working replacement, in stubs/, of the kankan android-wheel widget's called members,
// written from the app's callers.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the item views a wheel shows. */
public abstract class AbstractWheelAdapter {
    /** Number of items in the wheel. */
    public abstract int getItemsCount();

    /**
     * Returns the view for the item at {@code index}. {@code convertView} is either null or a view
     * this adapter returned earlier, which may be reused.
     */
    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
