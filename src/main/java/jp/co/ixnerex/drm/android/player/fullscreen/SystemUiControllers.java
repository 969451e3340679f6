/*
 * Picks a system UI controller by platform level. A null view gets a do-nothing controller, API 16
 * and up uses view visibility flags only, API 14 and 15 combine window flags with visibility
 * flags, and older levels use window flags alone. Each controller offers three states: shown,
 * hidden and fully hidden.
 */
package jp.co.ixnerex.drm.android.player.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import jp.co.ixnerex.toolbox.view.SystemUiVisibilityCompat;

public final class SystemUiControllers implements SystemUiControllerFactory {

    /**
     * 共通のインスタンス。
     */
    public static final SystemUiControllerFactory DEFAULT = new SystemUiControllers();

    /**
     * コンストラクタ。このクラスを単純に利用する場合は
     * デフォルト実装のインスタンス {@link #DEFAULT} を利用してください。
     */
    protected SystemUiControllers() {}

    /**
     * Viewに依存しない（何もしない）SystemUi制御クラスのインスタンスを取得します。
     */
    public static SystemUiController getDefault() {
        return DEFAULT.create(null);
    }

    public final SystemUiController create(View view) {
        // Viewがなければ何もしない実装を返す
        if (view == null) return new NoSystemUi();

        // 4.1以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new ImmersiveSystemUi(view);
        } else
        // 4.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new IceCreamSystemUi(view);
        }

        return new WindowFlagSystemUi(view);
    }

    protected static final class NoSystemUi implements SystemUiController {
        public final void showSystemUi() {}
        public final void hideSystemUi() {}
        public final void hideSystemUiFully() {}
    }

    /**
     * Windowのフラグで全画面表示を切り替えます。
     *
     */
    protected static final class WindowFlagSystemUi implements SystemUiController {
        
        public final View view;
        protected final int fullscreenFlag;
        protected final int layoutFlag;
        
        public WindowFlagSystemUi(View view) {
            this.view = view;
            this.fullscreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.layoutFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        private void setWindowFlags(int bits, int mask) {
            Context context = view.getContext();
            // Window flags can only be changed through an Activity, so a view hosted in any other
            // context is left untouched.
            if (!(context instanceof Activity)) return;
            
            Activity activity = (Activity)context;
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The new flag word keeps the bits outside mask and takes the bits inside it from
            // bits; when that equals the current word, setFlags is skipped. Example: show passes
            // bits 0 with mask FLAG_FULLSCREEN, so a window already lacking that flag is left
            // alone.
            if (params.flags == ((params.flags & ~mask) | (bits & mask))) return;

            window.setFlags(bits, mask);
        }

        public final void showSystemUi() {
            // Both flag fields are cleared together so that show undoes whatever either hide set.
            int contrMask = fullscreenFlag;
            contrMask |= layoutFlag;
            setWindowFlags(0, contrMask);
        }
        public final void hideSystemUi() {
            int bits = fullscreenFlag;
            setWindowFlags(bits, layoutFlag | bits);
        }
        public final void hideSystemUiFully() {
            int bits = layoutFlag;
            setWindowFlags(bits, fullscreenFlag | bits);
        }
    }

    /**
     * {@link WindowFlagSystemUi}の処理に加えて、
     * システムUIの表示状態も切り替えます。
     *
     */
    protected static final class IceCreamSystemUi implements SystemUiController {
        private final WindowFlagSystemUi legacy;
        private final SystemUiVisibilityCompat windowCompat;
        public IceCreamSystemUi(View view) {
            legacy = new WindowFlagSystemUi(view);
            windowCompat = new SystemUiVisibilityCompat(view);
        }
        public final void showSystemUi() {
            legacy.showSystemUi();
            windowCompat.setSystemUiVisibility(0);
        }
        public final void hideSystemUi() {
            legacy.hideSystemUi();
            // Plain hide relies on the window flag alone and clears the visibility word, dropping
            // any low-profile state left from a full hide.
            windowCompat.setSystemUiVisibility(0);
        }
        public final void hideSystemUiFully() {
            legacy.hideSystemUiFully();
            // Low-profile dims the bars in addition to the window flag.
            windowCompat.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }


    /**
     * Android 4.1以上のシステムUIのフラグを利用して表示処理を行います。
     *
     */
    protected static final class ImmersiveSystemUi implements SystemUiController {

        /**
         * 非表示時に設定するレイアウトのフラグです。
         */
        @SuppressWarnings("deprecation")
        static private int hideFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        private final SystemUiVisibilityCompat windowCompat;

        public ImmersiveSystemUi(View view) {
            windowCompat = new SystemUiVisibilityCompat(view);
        }

        public final void showSystemUi() {
            windowCompat.setSystemUiVisibility(0);
        }

        public final void hideSystemUi() {
            // Only layout flags are set, so content is laid out under the bars while they stay
            // visible.
            windowCompat.setSystemUiVisibility(hideFlags);
        }

        @SuppressWarnings("deprecation")
        public final void hideSystemUiFully() {
            // Adds the flags that hide the status and navigation bars and dim what remains;
            // FullScreenViewBase watches HIDE_NAVIGATION to learn when the bar returns.
            windowCompat.setSystemUiVisibility(hideFlags |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
