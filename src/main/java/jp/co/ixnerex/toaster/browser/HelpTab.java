/*
 * Defines the help tab as a single section object built in the static block. During construction
 * it enqueues itself with AutoEntryHelper and receives default settings from SectionDefaulter. It
 * creates its page through SectionFragments using the WebFragment class, and it takes its id from
 * its position in AutoSections.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.SizeTypes.Dimensions;
import jp.co.ixnerex.toolbox.fragment.SectionDefaulter;
import jp.co.ixnerex.toolbox.fragment.SectionFragments;
import jp.co.ixnerex.toolbox.fragment.Sections.MutableSection;
import jp.co.ixnerex.toolbox.fragment.Sections;
import jp.co.ixnerex.toolbox.utility.AutoEntry;
import jp.co.ixnerex.toolbox.utility.AutoEntryHelper;

import scala.aw;

public final class HelpTab implements Dimensions, MutableSection {
    public static HelpTab MODULE$ = null;

    private aw sectionName;
    private final int titleRes;
    private final int iconRes;

    static {
        new HelpTab();
    }

    private HelpTab() {
        // Set before the calls below, so MODULE$ already refers to this instance while the enqueue
        // and default steps run.
        MODULE$ = this;
        AutoEntryHelper.enqueue(this);
        SectionDefaulter.applyDefault(this);
        titleRes = R.string.tab_help;
        iconRes = R.drawable.ic_tab_help;
    }

    @Override
    public final int getWidth() {
        return titleRes;
    }

    @Override
    public final void setSectionName(aw sectionName) {
        this.sectionName = sectionName;
    }

    @Override
    public final Fragment apply() {
        return SectionFragments.createFragment(this);
    }

    @Override
    public final int size() {
        return iconRes;
    }

    @Override
    public final Class<WebFragment> fragment() {
        return WebFragment.class;
    }

    @Override
    public final int id() {
        // Taken from this section's position in AutoSections each time rather than stored.
        return Sections.AutoSections.MODULE$.indexOf(this);
    }

    @Override
    public final AutoEntry jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer() {
        return Sections.AutoSections.MODULE$;
    }

    @Override
    public final aw sectionName() {
        return sectionName;
    }
}
