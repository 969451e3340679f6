package jp.co.ixnerex.drm.android.player.fullscreen;

/**
 * システムUIの表示制御機能を提供します。
 *
 */
public interface SystemUiController {

    /**
     * システムUIを表示します。
     */
    void showSystemUi();

    /**
     * システムUIを非表示にします。
     */
    void hideSystemUi();

    /**
     * システムUIを{@link #hideSystemUi()}よりも完全に非表示にします。
     */
    void hideSystemUiFully();

}
