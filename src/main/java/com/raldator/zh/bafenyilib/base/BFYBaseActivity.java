/*
 * Base for full screens: a subclass supplies a layout and hooks, and onCreate runs
 * onPrepareCreate, inflates the layout into a SwipeBackLayout set as the content view, then calls
 * initBaseView and initAnylayerShow in that order. The nested layout turns a rightward drag that
 * starts near the left edge into sliding the page and, past a set distance, finishing the
 * activity.
 */
package com.raldator.zh.bafenyilib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Base screen: lays the subclass's layout inside a swipe-back layout, then calls its hooks.
 */
public abstract class BFYBaseActivity extends Activity {
    private SwipeBackLayout swipeBackLayout;

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void onPrepareCreate();

    public abstract void initAnylayerShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so it must not look up views, and setSwipeBackEnable here
        // would throw because swipeBackLayout is still null.
        onPrepareCreate();
        swipeBackLayout = new SwipeBackLayout(this);
        // The subclass's layout becomes the swipe layout's first child, the view that
        // getChildAt(0) slides.
        getLayoutInflater().inflate(getBaseLayout(), swipeBackLayout);
        setContentView(swipeBackLayout);
        // Views are in place by now, so initBaseView can find them.
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * A swipe from within 20dp of the left edge slides the screen along; let go past a third of
     * the width, it finishes the activity, otherwise the screen slides back.
     */
    public static class SwipeBackLayout extends FrameLayout {
        /**
         * Read only on ACTION_DOWN, so a change during a gesture takes effect from the next touch.
         */
        private boolean enableGesture = true;
        /**
         * X of the down that began an edge swipe, or -1 when the current gesture is not one;
         * onTouchEvent acts only when it is 0 or more.
         */
        private float downX = -1;

        public SwipeBackLayout(Context context) {
            super(context);
        }

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 20dp in pixels; at density 2.0 a down left of x = 40 px counts as an edge touch.
                boolean edge = event.getX() < 20 * getResources().getDisplayMetrics().density;
                downX = enableGesture && edge ? event.getX() : -1;
            }
            // Intercepting takes the rest of an edge gesture from the child views and sends it to
            // onTouchEvent.
            return downX >= 0;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Also turns down touches that reach here when no child consumed them and the gesture
            // did not start at the edge.
            if (downX < 0) {
                return false;
            }
            // Leftward drags clamp to 0, so the page never moves left of its place.
            float offset = Math.max(0, event.getX() - downX);
            // On a 1080 px wide view, letting go more than 360 px right of the down point finishes
            // the activity.
            if (event.getAction() == MotionEvent.ACTION_UP && offset > getWidth() / 3f) {
                ((Activity) getContext()).finish();
            }
            // Any event but a move, up and cancel included, puts the page back at 0.
            getChildAt(0).setTranslationX(event.getAction() == MotionEvent.ACTION_MOVE ? offset : 0);
            return true;
        }
    }
}
