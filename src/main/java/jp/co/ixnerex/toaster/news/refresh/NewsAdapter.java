/*
 * List adapter that loads the stored news feed once, in its constructor, and adds each entry as a
 * row. getView fills a recycled or new row by looking up its icon, title, summary and updated
 * views and applying the binder function objects in this package to them. The adapter also owns
 * two short DateFormat instances, created lazily under a lock and tracked by bits in initFlags.
 * UpdatedBinder compares calendarKey values to choose between them.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.news.feed.NewsEntry;
import jp.co.ixnerex.toaster.news.feed.NewsFeed;
import jp.co.ixnerex.toaster.news.feed.NewsStore;
import jp.co.ixnerex.toaster.news.feed.NewsStoreProvider;
import jp.co.ixnerex.toolbox.view.ViewFinder;
import jp.co.ixnerex.toolbox.view.ViewUtils;

import scala.aj;
import scala.ar;
import scala.collection.immutable.o;
import scala.collection.immutable.p;
import scala.e.w;
import scala.e.x;

/**
 * ニュース項目を一覧するリストアダプタ
 */
public class NewsAdapter extends ArrayAdapter<NewsEntry> {

    // repository(prefs), settings
    private final NewsStore repository;
    /**
     * Feed read from the store at construction. Its entries fill the adapter, and ItemPairMapper
     * builds click links from it, so it is package-visible.
     */
    final NewsFeed settings;

    public NewsAdapter(final Context context) {
        // The row layout id is passed to ArrayAdapter, but getView inflates rows itself.
        super(context, NewsItemLayout.MODULE$.itemLayout);

        // Load feed
        this.repository = NewsStoreProvider.MODULE$.getStore(context);
        // Read only here, so store changes reach the list only when a new adapter is built, as
        // NewsListFragment.loadAdapter does after a preference change.
        this.settings = this.repository.load();

        // Add items to adapter
        final class AddEntry extends scala.e.f implements ar {

            @Override
            public final Object apply(final Object value) {
                NewsAdapter.this.addItem((NewsEntry) value);
                return w.a;
            }

        }
        // AddEntry is handed to entries.a and adds each value it receives as a row through
        // addItem.
        this.settings.entries.a(new AddEntry());
    }

    /**
     * 年・月・日の値からなるキーを返す
     */
    static o calendarKey(final GregorianCalendar calendar) {
        // Maps a Calendar field constant to that field's value in the captured calendar. The
        // generic apply unboxes the argument and delegates to the int-specialised version.
        final class FieldGetter extends scala.e.h implements ar {

            @Override
            public final Object apply(final Object value) {
                return apply$mcII$sp(x.e(value));
            }

            @Override
            public final int apply$mcII$sp(final int value) {
                return calendar.get(value);
            }

        }
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. Two instants on the same
        // calendar day therefore give equal keys, whatever the time of day.
        return p.b(aj.a(new int[]{1, 2, 5})).b(new FieldGetter(), p.MODULE$.a());
    }

    // lazy loading pattern
    volatile byte initFlags = 0;
    DateFormat dateFormat;
    DateFormat timeFormat;

    // thread-safe lasy initialization
    final DateFormat getDateFormat() {
        synchronized (this) {
            // Checked under the lock, so only the first caller creates the format. The bit is set
            // after the field, so a set bit always means the field is filled.
            if ((byte) (this.initFlags & 0x00000001) == 0) {
                // Style 3 is DateFormat.SHORT, the locale's short numeric date.
                this.dateFormat = DateFormat.getDateInstance(3/* SHORT */);
                this.initFlags =
                        (byte) (this.initFlags | 0x00000001);
            }
        }

        return this.dateFormat;
    }

    // alias to add
    public void addItem(final NewsEntry value) {
        super.add(value);
    }

    // lazy loading pattern
    final DateFormat getTimeFormat() {
        synchronized (this) {
            // Same pattern as getDateFormat, with bit 0x2, so both formats share one flag byte
            // without disturbing each other's bit.
            if ((byte) (this.initFlags & 0x00000002) == 0) {
                this.timeFormat = DateFormat.getTimeInstance(3/* SHORT */);
                this.initFlags =
                        (byte) (this.initFlags | 0x00000002);
            }
        }

        return this.timeFormat;
    }

    /** (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // layout
        if (convertView == null) {
            // Only inflated when no recycled row is supplied. With a null root the layout's own
            // root layout parameters are not applied.
            convertView =
                    LayoutInflater.from(getContext()).inflate(
                            NewsItemLayout.MODULE$.itemLayout,
                            null);
        }

        // currentItem
        final NewsEntry currentItem = getItem(position);

        // view
        final ViewFinder finder = ViewUtils.toViewWrapper(convertView);
        {
            // Unread entries get the news tab icon. Read ones get 0, which clears any icon left
            // from a recycled row.
            final int iconRes =
                    currentItem.isUnread() ? R.drawable.ic_tab_news
                            : 0;
            // Each row view is looked up by id with a class tag, and the binder is handed to
            // foreach on that lookup's result.
            finder.findViewById(
                    R.id.icon,
                    scala.d.k.a(ImageView.class)).foreach(new IconBinder(iconRes));
        }

        // Binders
        finder.findViewById(
                R.id.title,
                scala.d.k.a(TextView.class)).foreach(new TitleBinder(
                currentItem));

        finder.findViewById(
                R.id.summary,
                scala.d.k.a(TextView.class)).foreach(new SummaryBinder(
                currentItem));

        // The adapter itself is passed so the binder reuses the adapter's shared date and time
        // formats rather than creating them per row.
        finder.findViewById(
                R.id.updated,
                scala.d.k.a(TextView.class)).foreach(new UpdatedBinder(
                NewsAdapter.this,
                currentItem));

        // Every field of a recycled row is rebound above, so nothing from its previous position
        // remains.
        return convertView;
    }

}
