/*
 * Singleton describing the website tab section. The static initializer creates the one instance,
 * which stores itself in MODULE$, queues itself with AutoEntryHelper and applies section defaults
 * before setting its title and icon resources. It builds its fragment through SectionFragments,
 * names TabBrowserFragment as the fragment class and takes its id from AutoSections.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.SizeTypes;
import jp.co.ixnerex.toolbox.fragment.SectionDefaulter;
import jp.co.ixnerex.toolbox.fragment.SectionFragments;
import jp.co.ixnerex.toolbox.fragment.Sections.AutoSections;
import jp.co.ixnerex.toolbox.fragment.Sections.MutableSection;
import jp.co.ixnerex.toolbox.utility.AutoEntry;
import jp.co.ixnerex.toolbox.utility.AutoEntryHelper;

import scala.aw;

public final class TabWebsiteSection implements SizeTypes.Dimensions, MutableSection {
    public static TabWebsiteSection MODULE$ = null;
    private final int iconRes;
    private aw sectionName;
    private final int titleRes;
    static {
        new TabWebsiteSection();
    }
    private TabWebsiteSection() {
        MODULE$ = this;
        // enqueue and applyDefault run before titleRes and iconRes are assigned, so any getWidth
        // or size call made during them returns 0.
        AutoEntryHelper.enqueue(this);
        SectionDefaulter.applyDefault(this);
        titleRes = R.string.tab_website;
        iconRes = R.drawable.ic_tab_browser;
    }
    @Override
    public final int getWidth() { return titleRes; }
    @Override
    public final void setSectionName(aw sectionName) { this.sectionName = sectionName; }
    @Override
    public final Fragment apply() { return SectionFragments.createFragment(this); }
    /**
     * Returns the icon drawable resource, not a count.
     */
    @Override
    public final int size() { return iconRes; }
    @Override
    public final Class<TabBrowserFragment> fragment() { return TabBrowserFragment.class; }
    @Override
    public final int id() { return AutoSections.MODULE$.indexOf(this); }
    @Override
    public final AutoEntry jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer() { return AutoSections.MODULE$; }
    @Override
    public final aw sectionName() { return sectionName; }
}
