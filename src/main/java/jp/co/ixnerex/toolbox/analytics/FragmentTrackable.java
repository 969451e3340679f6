package jp.co.ixnerex.toolbox.analytics;

/**
 * {@code Fragment} のトラッキング関連コールバックを実装すべきインタフェース。
 */
public interface FragmentTrackable
{
    /**
     * 可視状態になったときに呼ばれる。
     */
    void onShow();

    /**
     * 可視状態フラグを設定する。
     *
     * @param hint 可視状態か否か
     */
    void setUserVisibleHint2(boolean hint);

    /**
     * {@code FragmentTrackingHelper.resumeFragment} の先頭で呼ばれる。
     */
    void onResume2();
}
