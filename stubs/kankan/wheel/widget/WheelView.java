// Working replacement, in stubs/, of the kankan android-wheel widget's called members,
// written from the app's callers.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

/**
 * A vertical wheel of items. The rows are real children: {@code visibleItems} rows, the current
 * item in the middle row ({@code getChildAt(visibleItems / 2)}), its neighbours above and below.
 * Rows out of range (non-cyclic wheel) or without an adapter are blank {@link View}s.
 */
public class WheelView extends LinearLayout {

    /** Row height used for dragging while the wheel has no height yet. */
    private static final int FALLBACK_ROW_HEIGHT = 48;

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * Three rows by default; the kankan WheelView shows five.
     */
    private int visibleItems = 3;
    private Interpolator interpolator;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final WheelScroller scroller = new WheelScroller();

    /** Adapter views shown now, handed back to the adapter as convertViews on the next rebuild. */
    private final List<View> itemViews = new ArrayList<>();

    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private double shadowSize;
    private Drawable centerDrawable;

    private boolean dragging;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        rebuildItems();
    }

    // ---- items -------------------------------------------------------------------------------

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        itemViews.clear(); // views of another adapter must not be passed back as convertViews
        rebuildItems();
    }

    /** Sets the current item (wrapped when cyclic, clamped otherwise); reports a change. */
    public void setCurrentItem(int index) {
        // The kankan WheelView ignores an out-of-range index on a non-cyclic wheel, and any index
        // while it has no items; here the index is clamped, or kept as given when there are no
        // items.
        changeTo(normalize(index));
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    /** Number of rows shown (default 3). */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuildItems();
    }

    /** Interpolator that spreads the steps of {@link #scroll(int, int)} over its time. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = itemsCount();
        if (count == 0) {
            return index;
        }
        if (cyclic) {
            return Math.floorMod(index, count);
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /** Moves one step (+1 next, -1 previous). */
    private void step(int delta) {
        if (itemsCount() > 0) {
            changeTo(normalize(currentItem + delta));
        }
    }

    private void changeTo(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    /** Replaces the children with one row per visible item, the current item in the middle. */
    private void rebuildItems() {
        List<View> recycled = new ArrayList<>(itemViews);
        itemViews.clear();
        removeAllViews();
        int count = itemsCount();
        int first = currentItem - visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            int index = first + row;
            if (cyclic && count > 0) {
                index = Math.floorMod(index, count);
            }
            View child = null;
            if (index >= 0 && index < count) {
                View convert = recycled.isEmpty() ? null : recycled.remove(0);
                child = adapter.getItem(index, convert, this);
            }
            if (child == null) {
                child = new View(getContext());
            } else {
                itemViews.add(child);
                if (child.getParent() instanceof ViewGroup) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
            }
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    // ---- scrolling ---------------------------------------------------------------------------

    /**
     * Moves {@code items} items (negative = backwards), one step at a time, spread over
     * {@code timeMs} on the main looper as the interpolator goes. With {@code timeMs <= 0} all
     * steps happen at once.
     * A running scroll is stopped (and reported finished) first.
     */
    public void scroll(int items, int timeMs) {
        // The kankan wheel scrolls smoothly by pixels; here the current item jumps a whole item
        // per step, and each step is reported to the changing listeners.
        scroller.start(items, timeMs);
    }

    public WheelScroller getWheelScroller() {
        return scroller;
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }

    /** Runs {@link #scroll(int, int)} on the main-thread Handler, a frame at a time. */
    public class WheelScroller {
        private static final int FRAME_MILLIS = 16;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::onTick;
        private boolean running;
        private int total;
        private int direction;
        private int done;
        private long startTime;
        private int duration;

        void start(int items, int timeMs) {
            stopScrolling();
            running = true;
            total = Math.abs(items);
            direction = items < 0 ? -1 : 1;
            done = 0;
            startTime = SystemClock.uptimeMillis();
            duration = Math.max(0, timeMs);
            notifyScrollingStarted();
            onTick();
        }

        /** Ends a running scroll at once; the current item stays where it is. */
        public void stopScrolling() {
            if (running) {
                finish();
            }
        }

        private void finish() {
            handler.removeCallbacks(tick);
            if (running) {
                running = false;
                notifyScrollingFinished();
            }
        }

        /** Steps as far as the interpolated share of the time passed, until the time is over. */
        private void onTick() {
            float time = duration == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
            int target = Math.round(total * (interpolator == null ? time : interpolator.getInterpolation(time)));
            while (running && done < Math.min(target, total)) {
                done++;
                step(direction);
            }
            if (time >= 1f) {
                finish();
            } else {
                handler.postDelayed(tick, FRAME_MILLIS);
            }
        }
    }

    // ---- dragging ----------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled(); // the wheel, not its rows, handles touches
    }

    /**
     * Drags: each row height (getHeight() / visibleItems, 48 px while the height is 0) the finger
     * moves up shows the next item, down the previous one. A disabled wheel ignores touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Unlike the kankan wheel's gesture handling, there is no fling and no settling on
        // release: the wheel moves only in whole rows while the finger is down.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.stopScrolling();
                dragging = true;
                lastY = event.getY();
                disallowParentIntercept(true);
                notifyScrollingStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int rowHeight = getHeight() / visibleItems;
                    if (rowHeight <= 0) {
                        rowHeight = FALLBACK_ROW_HEIGHT;
                    }
                    while (lastY - event.getY() >= rowHeight) {
                        lastY -= rowHeight;
                        step(1);
                    }
                    while (event.getY() - lastY >= rowHeight) {
                        lastY += rowHeight;
                        step(-1);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    disallowParentIntercept(false);
                    notifyScrollingFinished();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    // ---- look --------------------------------------------------------------------------------

    /** Top shadow gradient colors, from the top edge downwards. */
    public void setTopShadowColors(int[] colors) {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        invalidate();
    }

    /** Bottom shadow gradient colors, from the bottom edge upwards (mirrors the top shadow). */
    public void setBottomShadowColors(int[] colors) {
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    /** Fraction of the height each shadow covers. */
    public void setShadowSize(double size) {
        shadowSize = size;
        invalidate();
    }

    public void setWheelBg(int drawableResId) {
        setBackgroundResource(drawableResId);
    }

    /** Drawable drawn over the middle row. */
    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (centerDrawable != null) {
            int rowHeight = height / visibleItems;
            int top = (height - rowHeight) / 2;
            centerDrawable.setBounds(0, top, width, top + rowHeight);
            centerDrawable.draw(canvas);
        }
        int shadowHeight = (int) (height * shadowSize);
        if (shadowHeight > 0) {
            if (topShadow != null) {
                topShadow.setBounds(0, 0, width, shadowHeight);
                topShadow.draw(canvas);
            }
            if (bottomShadow != null) {
                bottomShadow.setBounds(0, height - shadowHeight, width, height);
                bottomShadow.draw(canvas);
            }
        }
    }
}
