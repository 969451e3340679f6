/*
 * Describes the library tab as a section: a ContentSource factory, the tab label and icon
 * resources, a section name and the fragment class to create. The constructor registers the entry
 * with AutoEntryHelper and applies section defaults. AllLibrarySectionEntry is a singleton entry
 * with ac.MODULE$ as its factory and the all-library label.
 */
package jp.co.ixnerex.toaster.content;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.cenclib.LibraryOptionsFragment;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.SizeTypes.Dimensions;
import jp.co.ixnerex.toolbox.fragment.SectionDefaulter;
import jp.co.ixnerex.toolbox.fragment.SectionFragments;
import jp.co.ixnerex.toolbox.fragment.Sections.AutoSections;
import jp.co.ixnerex.toolbox.fragment.Sections.MutableSection;
import jp.co.ixnerex.toolbox.utility.AutoEntry;
import jp.co.ixnerex.toolbox.utility.AutoEntryHelper;

import scala.ac;
import scala.ad;
import scala.aw;

public class LibrarySectionEntry implements Dimensions, MutableSection {

    public final ad<ContentSource> factory;

    public LibrarySectionEntry(final ad<ContentSource> factory) {
        this.factory = factory;

        // enqueue and applyDefault receive this before tabLabelResId and tabIconResId are
        // assigned, so anything they read from those fields still sees 0.
        AutoEntryHelper.enqueue(this);
        SectionDefaulter.applyDefault(this);
        tabLabelResId = R.string.tab_library;
        tabIconResId = R.drawable.ic_tab_library;
    }

    public static final class AllLibrarySectionEntry extends LibrarySectionEntry {
        public static AllLibrarySectionEntry MODULE$ = null;

        static {
            new AllLibrarySectionEntry();
        }

        public AllLibrarySectionEntry() {
            super((ad) ac.MODULE$);

            // MODULE$ is set by every construction, so it refers to the latest instance; the
            // static initializer makes the first one.
            MODULE$ = this;
            labelResId = R.string.navi_library_all;
        }

        public final int labelResId;
    }

    public final int tabLabelResId;
    private final int tabIconResId;

    /**
     * getWidth returns the tab label resource id and size returns the tab icon id, whatever the
     * interface names suggest.
     */
    @Override
    public final int getWidth() {
        return tabLabelResId;
    }

    private aw sectionLabel;

    @Override
    public final void setSectionName(final aw sectionName) {
        sectionLabel = sectionName;
    }

    @Override
    public final int size() {
        return tabIconResId;
    }

    @Override
    public Fragment apply() {
        return SectionFragments.createFragment(this);
    }

    @Override
    public final int id() {
        // The id is this entry's index in AutoSections, so it changes if the entries there are
        // reordered.
        return AutoSections.MODULE$.indexOf(this);
    }

    @Override
    public AutoEntry jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer() {
        return AutoSections.MODULE$;
    }

    @Override
    public aw sectionName() {
        return sectionLabel;
    }

    @Override
    public Class<LibraryOptionsFragment> fragment() {
        return LibraryOptionsFragment.class;
    }
}
