/*
 * Singleton holding the row layout id for NewsAdapter. The static initializer creates the one
 * instance, which assigns itself to MODULE$.
 */
package jp.co.ixnerex.toaster.news.refresh;

import jp.co.ixnerex.toaster.R;

public final class NewsItemLayout {

    // constructor ------------------------------------------------
    private NewsItemLayout() {
        MODULE$ = this;
        this.itemLayout = R.layout.news_item;
    }

    public static NewsItemLayout MODULE$ = null;
    static {
        new NewsItemLayout();
    }

    final int itemLayout;

}
