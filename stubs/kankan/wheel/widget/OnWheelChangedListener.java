// Working replacement, in stubs/, of the kankan android-wheel widget's called members,
// written from the app's callers.
package kankan.wheel.widget;

/** Hears each change of a wheel's current item. */
public interface OnWheelChangedListener {
    /** Called with the previous and the new current item index. */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
