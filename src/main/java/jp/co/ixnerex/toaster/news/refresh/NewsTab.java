/*
 * Singleton describing the news tab section. It supplies the title and icon resources, names
 * NewsFragment as the fragment class, creates that fragment through SectionFragments, and takes
 * its id from its position in Sections.AutoSections. getWidth returns the title string id and size
 * returns the icon drawable id, so callers of these Dimensions methods receive resource ids, not
 * measurements.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.SizeTypes;
import jp.co.ixnerex.toolbox.fragment.SectionDefaulter;
import jp.co.ixnerex.toolbox.fragment.SectionFragments;
import jp.co.ixnerex.toolbox.fragment.Sections;
import jp.co.ixnerex.toolbox.utility.AutoEntry;
import jp.co.ixnerex.toolbox.utility.AutoEntryHelper;

import scala.aw;

public final class NewsTab implements SizeTypes.Dimensions, Sections.MutableSection {

    private final int titleRes;
    private final int iconRes;

    private NewsTab() {
        // MODULE$ is published first, and AutoEntryHelper.enqueue and SectionDefaulter.applyDefault
        // run before titleRes and iconRes are assigned. Code they run that calls getWidth() or
        // size() sees 0.
        MODULE$ = this;
        AutoEntryHelper.enqueue(this);
        SectionDefaulter.applyDefault(this);
        this.titleRes = R.string.tab_news;
        this.iconRes = R.drawable.ic_tab_news;
    }

    public static NewsTab MODULE$ = null;
    static {
        new NewsTab();
    }

    @Override
    public final int getWidth() {
        return this.titleRes;
    }

    @Override
    public final int size() {
        return this.iconRes;
    }

    @Override
    public final Class<NewsFragment> fragment() {
        return NewsFragment.class;
    }

    /**
     * Assigned only through setSectionName; it is null until that is called.
     */
    private aw sectionName;

    @Override
    public final void setSectionName(final aw aw) {
        this.sectionName = aw;
    }

    @Override
    public final aw sectionName() {
        return this.sectionName;
    }

    @Override
    public final Fragment apply() {
        return SectionFragments.createFragment(this);
    }

    @Override
    public final int id() {
        // The id is this section's index in AutoSections, so it changes if the order of sections
        // there changes.
        return Sections.AutoSections.MODULE$.indexOf(this);
    }

    @Override
    public final AutoEntry jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer() {
        return Sections.AutoSections.MODULE$;
    }

}
