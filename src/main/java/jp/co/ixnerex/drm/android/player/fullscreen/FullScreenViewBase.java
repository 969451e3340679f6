/*
 * Base for a full-screen view that owns one View and a SystemUiController built for it by the
 * factory, and rebuilds both on each attach or mode change. attachView is the single path for
 * this. It unhooks the visibility listener from the old view and restores the system UI. It then
 * builds a controller for the new view only when system UI use is on, and hides the UI in
 * whichever way the subclass's shouldHideSystemUi picks. setFullScreenMode re-attaches the current
 * view with system UI use set to its flag. The listener calls onSystemUiVisible whenever the
 * navigation-hide bit goes from set to cleared.
 */
package jp.co.ixnerex.drm.android.player.fullscreen;

import android.view.View;
import jp.co.ixnerex.toolbox.view.SystemUiVisibilityListener;
import jp.co.ixnerex.toolbox.view.SystemUiVisibilityWatcher;

/**
 * 全画面で表示するViewの機能を実装します。
 *
 */
public abstract class FullScreenViewBase implements FullScreenListener, SystemUiController {

    private final SystemUiVisibilityWatcher listenerRegistry = new SystemUiVisibilityWatcher();
    public boolean useSystemUi;
    public View view;
    private SystemUiController systemUi;
    private SystemUiControllerFactory systemUiFactory;

    protected FullScreenViewBase() {
        systemUi = SystemUiControllers.getDefault();
        systemUiFactory = SystemUiControllers.DEFAULT;
        useSystemUi = true;
    }

    private final SystemUiVisibilityListener visibilityListener = new SystemUiVisibilityListener() {
        private boolean visible = true;
        @Override
        public final void onSystemUiVisibilityChange(int visibility) {
            boolean prev = visible;
            visible = ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
            if (visible && !prev) onSystemUiVisible();
        }
    };

    private void attachView(View v, boolean useSystemUi) { 
        listenerRegistry.setListener(view, null);
        showSystemUi();
        view = v;

        this.useSystemUi = useSystemUi;
        // With useSystemUi false the factory receives null and returns a do-nothing controller, so
        // the hide calls below have no effect.
        systemUi = systemUiFactory.create(useSystemUi ? v : null);
        if (useSystemUi) {
            listenerRegistry.setListener(v, visibilityListener);
        }

        if (shouldHideSystemUi()) {
            hideSystemUi();
        } else {
            hideSystemUiFully();
        }
    }

    /** Viewオブジェクトの変更に伴う入れ替え処理を行います。 */
    public final void attach(View v) {
        attachView(v, useSystemUi);
    }

    /**
     * trueなら{@link #hideSystemUi()}、falseなら{@link #hideSystemUiFully()}を適用します。
     */
    protected abstract boolean shouldHideSystemUi();

    /** ナビゲーションバーが非表示から表示に戻ったときに呼ばれます。 */
    protected abstract void onSystemUiVisible();

    public final void showSystemUi() { systemUi.showSystemUi(); }
    public final void hideSystemUi() { systemUi.hideSystemUi(); }
    public final void hideSystemUiFully() { systemUi.hideSystemUiFully(); }

    public void setFullScreenMode(final boolean isFullScreen) { attachView(view, isFullScreen); }
}
