/*
 * Builds the ordered list of drawer rows from the app's traits and its configured content sources.
 * Each top-level destination becomes a CountedElement through toElement and is gated by a
 * TraitsHolder flag. The library area either collapses to one CountedElement or expands into a
 * header, an all-library row, one TitledElement per source and a closing empty header. For each
 * source, its library section is fetched through LibrarySectionCache under a key built from the
 * source's path and root path. Rows are handed to elems in order and returned through elems.p_().
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.content.Context;

import jp.co.ixnerex.toaster.content.LibrarySectionCache;
import jp.co.ixnerex.toaster.content.LibrarySectionEntry;
import jp.co.ixnerex.toaster.content.LibrarySectionCache.SectionLoader;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.SizeTypes;
import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toaster.settings.TraitsHolder;

import scala.ac;
import scala.ad;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.ab;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.f;
import scala.collection.c.g;
import scala.collection.cm;
import scala.collection.immutable.x;

/**
 * ドロワーのアイテムリストを構築します。
 */
public final class DrawerElements implements ar {
    public static final DrawerElements MODULE$ = new DrawerElements();

    private DrawerElements() {
    }


    // ********************************************
    // particle builders of DrawerListElement
    // ********************************************

    /**
     * 指定の項目を {@link DrawerListElement.CountedElement} に変換します。
     */
    private static DrawerListElement.CountedElement toElement(SizeTypes.Dimensions sizes, Context context) {
        // The given value doubles as the element's section; its getWidth() serves as the title
        // string resource id and its size() as the counter.
        return DrawerListElement.CountedElementFactory.MODULE$.create(sizes, sizes.getWidth(), sizes.size(), context);
    }

    /**
     * 空のアイコンを生成します。
     */
    public static ad<Object> emptyIcon() {
        // SectionElement and TitledElement use this as their absent icon or count; both helpers
        // return the same ac.MODULE$ object under a cast.
        return (ad<Object>) (ad) ac.MODULE$;
    }

    /**
     * 空のカウンタを生成します。
     */
    public static ad<Object> emptyCount() {
        return (ad<Object>) (ad) ac.MODULE$;
    }


    // ********************************************
    // factories
    // ********************************************

    /**
     * ドロワー要素のリストを生成します。
     */
    public static ab<DrawerListElement> buildItems(Context context) {
        // elems starts from g.MODULE$.a(x.MODULE$) and receives rows in the order in which the
        // checks below run.
        f elems = (f) g.MODULE$.a(x.MODULE$);

        TraitsHolder.Traits traits = TraitsHolder.getTraits();
        DrawerListElement.DrawerResources rs = DrawerListElement.DrawerResources.MODULE$;

        // The preferences entry (the website section) is shown only when there is a browser URL.
        if (!traits.hasNoBrowserUrl())
            elems.f(toElement(rs.preferences, context));

        // When a feed URL exists, the news feed row comes right after the optional preferences
        // row.
        if (traits.hasFeedUrl())
            elems.f(toElement(rs.newsFeed, context));

        // Downloadless builds skip both the library rows and the downloads row.
        if (!traits.isDownloadless()) {
            bk sources = SourceLoader.loadSources(context);
            DrawerListElement element;
            // When sources.g() is at most 1, the library is one CountedElement for the all-library
            // entry; otherwise it expands into the grouped rows of the else branch.
            if (sources.g() <= 1)
                element = toElement(rs.emptyContent, context);
            else {
                DrawerListElement.EmptyElementFactory f1 = DrawerListElement.EmptyElementFactory.MODULE$;
                // A header titled with the all-library tab label, followed by an all-library
                // TitledElement that uses its ordinary label.
                elems.f(f1.createWithTitle(rs.emptyContent.tabLabelResId, context));

                DrawerListElement.TitledElementFactory f2 = DrawerListElement.TitledElementFactory.MODULE$;
                elems.f(f2.create(rs.emptyContent, rs.emptyContent.labelResId, context));

                final class SectionMapper extends scala.e.f implements ar {
                    @Override
                    public final Object apply(Object v1) {
                        ContentSource source = (ContentSource) v1;
                        LibrarySectionEntry section;
                        String title;

                        LibrarySectionCache at = LibrarySectionCache.MODULE$;
                        if (source == null) {
                            section = LibrarySectionEntry.AllLibrarySectionEntry.MODULE$;
                            title = context.getString(rs.emptyContent.labelResId);
                        } else {
                            // The cache key is built from both source.getPath() and
                            // source.getRootPath(), and the SectionLoader receives that same key
                            // along with the source.
                            ay key = ai.d.MODULE$.a(aj.MODULE$.c(source.getPath()), source.getRootPath());
                            // at.sections is queried with the key and a SectionLoader for this
                            // source, and the result is cast to LibrarySectionEntry.
                            section = (LibrarySectionEntry) at.sections.a(key, new SectionLoader(source, key));
                            title = source.getPath();
                        }
                        // The item title is the source path itself, or the all-library label when there is no source.
                        return new DrawerListElement.TitledElement(section, title);
                    }
                }

                // Each source is mapped to a TitledElement through SectionMapper, and the mapped
                // rows are passed to elems.c.
                elems.c((cm) sources.b(new SectionMapper(), bl.MODULE$.a()));

                // An empty-titled SectionElement closes the block of source rows; it is added only
                // after those rows.
                element = DrawerListElement.EmptyElementFactory.MODULE$.createEmpty();
            }

            // Both branches reach here: the single library row or the closing header, in either
            // case followed by downloads.
            elems.f(element);
            elems.f(toElement(rs.downloads, context));
        }

        // Settings comes last and depends only on help URLs being present.
        if (!traits.hasNoHelpUrls())
            elems.f(toElement(rs.settings, context));

        return elems.p_();
    }
}
