package jp.co.ixnerex.toolbox.analytics;

/**
 * {@code Activity} クラスが実装すべきコールバック群。
 */
public interface ActivityCallbacks
{
    /**
     * {@code onStart} の補助コールバック。
     */
    void onActivityStart();

    /**
     * {@code onStop} の補助コールバック。
     */
    void onActivityStop();
}
