/*
 * Makes a window's content area draw beneath the system bars. applyImmersive finds the ancestor of
 * the target view that sits directly under android.R.id.content. On API 16 and up it marks that
 * ancestor fitsSystemWindows and sets layout flags on it. On older levels it pads the ancestor's
 * top by the status bar height instead. A relayout is then requested 250 ms later.
 */
package jp.co.ixnerex.drm.android.player.playback;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import jp.co.ixnerex.toolbox.counter.reflect.MethodInvoker;
import jp.co.ixnerex.toolbox.view.SystemUiVisibilityCompat;

/**
 * コンテンツ領域をシステムUIの下まで広げて表示するためのユーティリティクラス。
 * Android 4.1 (APIレベル16) 未満では、ステータスバーの高さ分の上部パディングを設定します。
 *
 */
public final class ImmersiveHelper {

    final View targetView;
    /**
     * Bound to the main looper, so the delayed relayout runs on the UI thread whichever thread
     * calls applyImmersive.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable layoutRunnable = new Runnable() {
        public final void run() { targetView.requestLayout(); }};

    /**
     * コンストラクタ。
     * @param targetView 処理対象の{@link View}。
     */
    public ImmersiveHelper(View targetView) {
        this.targetView = targetView;
    }

    /** APIレベル16以上でコンテンツ領域に設定するシステムUIのフラグ。 */
    static final class ImmersiveFlags {
        static final int FLAGS =
            (Build.VERSION.SDK_INT < 28 ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : 0x0) |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }

    /**
     * baseから親をたどり、android.R.id.content のビューの直接の子を探します。
     * @param base 探索を開始するビュー。
     * @param matched baseがcontentのビュー自身だった場合に返すビュー。
     * @return 見つかったビュー。途中で親がViewでなくなった場合はnull
     */
    private static View findContentRoot(View base, View matched) {
        ViewParent parent;
        View prev = matched;
        matched = base;
        // Walks up the parents until the content id is reached, with prev trailing one step
        // behind. Example: for C inside B inside content, prev becomes C and then B, and B is
        // returned. If base is content itself, the loop never runs and matched is returned.
        for (; android.R.id.content != matched.getId(); matched = (View)parent) {
            // A parent that is not a View means the root was reached without finding content.
            if (!((parent = matched.getParent()) instanceof View)) return null;
            prev = matched;
        }
        return prev;
    }

    /**
     * ビューの上部パディングを設定します。
     * @param target パディングを設定するビュー。
     * @param top 上部パディング。
     */
    private static void setTopPadding(View target, int top) {
        target.setPadding(target.getPaddingLeft(),
                          top,
                          target.getPaddingRight(),
                          target.getPaddingBottom());
    }

    /**
     * ウィンドウの表示領域の上端（ステータスバーの高さ）を取得します。
     * @param view 表示領域を計測するビュー。
     * @param forceFullScreen trueの場合は0を返します。
     * @return 表示領域の上端。viewがnullの場合は0
     */
    private static int getStatusBarOffset(View view, boolean forceFullScreen) {
        if (forceFullScreen || view == null) return 0;
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // The top edge of the visible display frame is the space the status bar takes above the
        // window.
        return r.top;
    }

    /**
     * コンテンツ領域にシステムUIのフラグを設定します。
     * APIレベル16未満では上部パディングでステータスバーを避けます。
     *
     * @param actionBarOrToolbar ステータスバーの高さの計測に使うビュー。
     * @param forceFullScreenMode true:上部パディングを0にします。
     */
    public final void applyImmersive(View actionBarOrToolbar, boolean forceFullScreenMode) {
        final View content = findContentRoot(targetView, targetView);
        if (content == null) return;

        // APIレベル16以上ではシステムUIのフラグで対応する
        if (16 <= android.os.Build.VERSION.SDK_INT) {
            // The method is called by name through MethodInvoker, with a boolean parameter type.
            new MethodInvoker<>(content, "setFitsSystemWindows", boolean.class).invoke(true);
            new SystemUiVisibilityCompat(content).setSystemUiVisibility(ImmersiveFlags.FLAGS);

        // pre-16
        } else {
            // ステータスバーの高さ分を上部パディングで避ける
            setTopPadding(content, getStatusBarOffset(actionBarOrToolbar, forceFullScreenMode));
        }

        // 変更の反映後に再レイアウトを要求する
        handler.postDelayed(layoutRunnable, 250);
    }

}
