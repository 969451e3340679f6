/*
 * Function object that shows an entry's summary in a row's TextView.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.widget.TextView;

import jp.co.ixnerex.toaster.news.feed.NewsEntry;

import scala.aj;
import scala.ar;
import scala.e.w;

public final class SummaryBinder extends scala.e.f implements ar {

    private final NewsEntry item;

    public SummaryBinder(final NewsEntry item) {
        this.item = item;
    }

    @Override
    public final Object apply(final Object value) {
        final TextView v_ = (TextView) value;
        // summary goes through a(aj.MODULE$.d), the same call loadAdapter makes on its result, and
        // is then cast to CharSequence for setText.
        v_.setText((CharSequence) this.item.summary.a(
                aj.MODULE$.d));
        return w.a;
    }

}
