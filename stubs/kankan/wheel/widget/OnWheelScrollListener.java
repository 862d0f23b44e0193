// Working replacement, in stubs/, of the kankan android-wheel widget's called members,
// written from the app's callers.
package kankan.wheel.widget;

/** Hears the start and the end of each scroll or drag of a wheel. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
