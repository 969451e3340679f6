/*
 * Static helpers that a NewsServiceKickHost activity calls from its lifecycle to start the news
 * service once with a forced refresh. initialize sets the state key and clears the flag.
 * onPostCreate runs the base call first and then the one-time kick. onSaveState records a set flag
 * under the key before the base save.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.content.Context;
import android.os.Bundle;

import jp.co.ixnerex.toaster.news.service.NewsController;
import jp.co.ixnerex.toaster.news.service.NewsUtil;
import jp.co.ixnerex.toaster.settings.TraitsHolder;

/**
 * Functions for NewsServiceKick feature
 */
public abstract class NewsServiceKicker {

    public static void initialize(final NewsServiceKickHost host) {
        host.setStateKey("NewsServiceKickActy");
        host.setKicked(false);
    }

    // serviceキック機能
    public static void onPostCreate(final NewsServiceKickHost host,
            final Bundle savedInstanceState) {
        host.superOnPostCreate(savedInstanceState);
        refreshIfActive(host);
    }

    /**
     * 一度だけ強制更新でニュースサービスを起動する
     */
    private static void refreshIfActive(final NewsServiceKickHost host) {

        // Without a feed URL nothing happens and the flag stays false, so a later call can still
        // kick.
        if (TraitsHolder.getTraits().hasFeedUrl()) {

            // kick only once
            if (host.isKicked()) {
                return;
            }

            // Set before the service is started, so a repeated onPostCreate on the same host
            // returns early.
            host.setKicked(true);

            // The host is cast to Context, so it must be a context such as the activity itself.
            final NewsController c_ = NewsUtil.create((Context) host);

            // 強制更新状態に変更する
            c_.getPrefs().setRefreshMode(c_.refreshMode.EnforceRefresh());

            // 更新サービス起動
            c_.startNewsService();
        }

    }

    public static void onSaveState(final NewsServiceKickHost host, final Bundle outState) {
        // save kicked state
        if (host.isKicked()) {
            // Written only when true; a false flag adds nothing to the bundle.
            outState.putBoolean(host.stateKey(), host.isKicked());
        }

        // super call
        host.superOnSaveInstanceState(outState);
    }

}
