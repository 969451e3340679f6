package jp.co.ixnerex.toolbox.support.v4.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose swipe paging can be switched off (swipeEnabled, set from the swipe-page
 * setting). Pages still change through setCurrentItem. Every touch event is shown first to
 * touchListener, when one is set.
 */
public class SwipelessViewPager extends ViewPager {
    public boolean swipeEnabled = true;
    public View.OnTouchListener touchListener;

    public SwipelessViewPager(final Context context) {
        super(context);
    }

    public SwipelessViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
