/*
 * Function object that fills a row's updated TextView with the entry's time when it falls on
 * today's calendar day, and with its date otherwise. The formats come from the adapter: a field is
 * read directly when its initFlags bit is set, and otherwise its getter runs and creates it under
 * the lock.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.widget.TextView;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import jp.co.ixnerex.toaster.news.feed.NewsEntry;

import scala.ar;
import scala.collection.immutable.o;
import scala.e.w;

public final class UpdatedBinder extends scala.e.f implements ar {

    private final NewsAdapter adapter;
    private final NewsEntry item;

    public UpdatedBinder(final NewsAdapter adapter, final NewsEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final Object apply(final Object value_) {
        final TextView v_ = (TextView) value_;

        final NewsAdapter a_ = this.adapter;
        final long timeValue = this.item.updated;
        // Both keys use the default time zone of new GregorianCalendar().
        final GregorianCalendar current = new GregorianCalendar();
        final o timeKey = NewsAdapter.calendarKey(current);
        // The calendar is keyed at the present moment first and then reused for the entry's time.
        // An entry from earlier today gives equal keys and shows a time, while one from the
        // previous day differs in the day field and shows a date.
        current.setTimeInMillis(timeValue);
        final o compareKey =
                NewsAdapter.calendarKey(current);

        // get the formatter (lazy loading): same day shows the time, otherwise the date
        final DateFormat format =
                ((timeKey == null) ? (compareKey == null) : timeKey.equals(compareKey))
                    ? (byte) (a_.initFlags & 0x00000002) == 0 ? a_.getTimeFormat()
                    : a_.timeFormat : (byte) (a_.initFlags & 0x00000001) == 0 ? a_.getDateFormat()
                    : a_.dateFormat;

        // set text
        v_.setText(format.format(timeValue));
        return w.a;
    }

}
