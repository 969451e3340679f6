/*
 * A transparent, parent-filling wrapper, created only through wrapView, that keeps its child
 * inside the part of the full-screen view not covered by system bars. On API 11 and later, the
 * height spec must be AT_MOST and the controller must supply a system UI cooperator with a view.
 * In that case onMeasure picks insets from that view's system UI flags, subtracts them from the
 * view's size, and caps both specs with clampMeasureSpec. Bar heights come from the theme's
 * actionBarSize and the platform's status_bar_height dimension.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.MediaController;

import jp.co.ixnerex.drm.android.player.ControllerView;
import jp.co.ixnerex.drm.android.player.fullscreen.FullScreenViewBase;

final class SystemUiInsetLayout extends FrameLayout {

    private final MediaController controller;

    /**
     * Action bar plus status bar, e.g. 56 and 24 give 80; with no status bar height the fallback
     * is one and a half action bars, so 56 gives 84.
     */
    private int getContentTopInset() {
        final int viewHeight = getActionBarHeight();
        final int statusHeight = getStatusBarHeight();
        if (statusHeight > 0) {
            return viewHeight + statusHeight;
        }
        return 3 * viewHeight / 2;
    }

    /**
     * Caps an EXACTLY or AT_MOST spec at length and keeps its mode; UNSPECIFIED specs and sizes
     * already within length pass through. AT_MOST 1920 with length 1792 becomes AT_MOST 1792, and
     * a negative length becomes 0.
     */
    private static int clampMeasureSpec(final int measureSpec, final int length) {
        final int mode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.UNSPECIFIED && specSize > length) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, length), mode);
        } else {
            return measureSpec;
        }
    }

    private SystemUiInsetLayout(final Context context, final MediaController controller) {
        super(context);
        this.controller = controller;
    }

    private int getActionBarHeight() {
        final int[] attrs = new int[] {
            android.R.attr.actionBarSize,
        };
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs);
        // Dimension in pixels, 0 when the theme lacks it, truncated to int.
        final int viewHeight = (int)a.getDimension(0, 0.f);
        a.recycle();
        return viewHeight;
    }

    private int getStatusBarHeight() {
        final Resources res = getResources();
        int statusBarHeight = 0;
        // Identifier 0 means the dimension was not found, and the height stays 0.
        final int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            final int mode = MeasureSpec.getMode(heightMeasureSpec);
            final FullScreenViewBase systemUiCooperator;
            // Only these two controller types yield a cooperator; any other controller leaves the
            // specs unchanged.
            if (this.controller instanceof FullScreenMediaController) {
                systemUiCooperator = ((FullScreenMediaController)this.controller)
                    .getSystemUiCooperator();
            } else if (this.controller instanceof ControllerView) {
                systemUiCooperator = ((ControllerView)this.controller)
                    .getSystemUiCooperator();
            } else {
                systemUiCooperator = null;
            }
            final View fullScreenView = systemUiCooperator == null
                ? null : systemUiCooperator.view;
            // 全画面ビューからシステムUIの分を除いた大きさに収める
            if (mode == MeasureSpec.AT_MOST && fullScreenView != null) {
                final Point insets;
                // Layout not full screen: only the action bar height is kept free at the top.
                if ((fullScreenView.getSystemUiVisibility() & SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
                    insets = new Point(0, getActionBarHeight());
                } else if ((fullScreenView.getSystemUiVisibility() & SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
                    insets = new Point(0, getContentTopInset());
                } else {
                    Rect rect = null;
                    // From API 23 the root window's stable insets are used with the action bar
                    // added on top; top 24, bottom 48 and action bar 56 give a vertical inset of
                    // 128, so a 1920 px tall full-screen view caps the height at 1792.
                    if (23 <= Build.VERSION.SDK_INT) {
                        if (fullScreenView != null) {
                            final WindowInsets windowInsets = fullScreenView.getRootWindowInsets();
                            if (windowInsets != null) {
                                rect = new Rect(
                                    windowInsets.getStableInsetLeft(),
                                    windowInsets.getStableInsetTop() + getActionBarHeight(),
                                    windowInsets.getStableInsetRight(),
                                    windowInsets.getStableInsetBottom());
                            }
                        }
                    }
                    if (rect == null) {
                        rect = new Rect(0, getContentTopInset(), 0, 0);
                    }
                    insets = new Point(rect.left + rect.right, rect.top + rect.bottom);
                }
                widthMeasureSpec = clampMeasureSpec(
                    widthMeasureSpec, fullScreenView.getWidth() - insets.x);
                heightMeasureSpec = clampMeasureSpec(
                    heightMeasureSpec, fullScreenView.getHeight() - insets.y);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static FrameLayout wrapView(
        final Context context, final View view, final MediaController controller) {
        final FrameLayout layout = new SystemUiInsetLayout(context, controller);
        layout.addView(view);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setLayoutParams(
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }
}
