/*
 * Function object that sets an entry's title on a row's TextView. NewsAdapter creates one for the
 * title view on every getView call.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.widget.TextView;

import jp.co.ixnerex.toaster.news.feed.NewsEntry;

import scala.ar;
import scala.e.w;

public final class TitleBinder extends scala.e.f implements ar {

    private final NewsEntry item;

    public TitleBinder(final NewsEntry item) {
        this.item = item;
    }

    @Override
    public final Object apply(final Object value) {
        final TextView v_ = (TextView) value;
        v_.setText(this.item.title);
        return w.a;
    }

}
