/*
 * Registers the download tab as a section entry. One instance, created when the class is
 * initialized, enqueues itself with AutoEntryHelper, applies section defaults, and then sets its
 * title and icon resources. apply builds the tab's fragment through SectionFragments from this
 * entry, and fragment() names DownloadOptionsFragment as the fragment class. Its id is its
 * position in Sections.AutoSections.
 */
package jp.co.ixnerex.toaster.download.activity;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.cenclib.DownloadOptionsFragment;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.fragment.Sections;
import jp.co.ixnerex.toolbox.fragment.SectionDefaulter;
import jp.co.ixnerex.toolbox.fragment.SectionFragments;
import jp.co.ixnerex.toolbox.utility.AutoEntry;
import jp.co.ixnerex.toolbox.utility.AutoEntryHelper;
import jp.co.ixnerex.toaster.settings.SizeTypes;

import scala.aw;

public final class DownloadTabFragmentEntry implements
    SizeTypes.Dimensions,
    Sections.MutableSection
{
    public static DownloadTabFragmentEntry MODULE$ = null;

    static {
        new DownloadTabFragmentEntry();
    }
    private DownloadTabFragmentEntry() {
        MODULE$ = this;
        AutoEntryHelper.enqueue(this);
        SectionDefaulter.applyDefault(this);
        titleResId = R.string.tab_download;
        iconResId = R.drawable.ic_tab_download;
    }

    private final int titleResId;

    @Override
    public int getWidth() {
        // Returns the title string resource id, not a pixel width.
        return titleResId;
    }

    private aw section;

    @Override
    public void setSectionName(final aw section) {
        // section is null until setSectionName is called; sectionName returns the value stored
        // last.
        this.section = section;
    }

    @Override
    public Fragment apply() {
        return SectionFragments.createFragment(this);
    }

    private final int iconResId;

    @Override
    public int size() {
        // Returns the tab icon drawable resource id.
        return iconResId;
    }

    @Override
    public Class<DownloadOptionsFragment> fragment() {
        return DownloadOptionsFragment.class;
    }

    @Override
    public int id() {
        // Computed by searching AutoSections on each call, so it follows this entry's position
        // there rather than a fixed number.
        return Sections.AutoSections.MODULE$.indexOf(this);
    }

    @Override
    public AutoEntry jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer() {
        return Sections.AutoSections.MODULE$;
    }

    @Override
    public aw sectionName() {
        return section;
    }
}
