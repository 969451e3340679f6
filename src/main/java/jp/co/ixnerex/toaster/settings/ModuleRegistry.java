/*
 * Gathers the shared instances of five tab and section types into one object, which is created
 * when the class is initialized and reached through MODULE$.
 */
package jp.co.ixnerex.toaster.settings;

import jp.co.ixnerex.toaster.content.LibrarySectionEntry;
import jp.co.ixnerex.toaster.download.activity.DownloadTabFragmentEntry;
import jp.co.ixnerex.toaster.news.refresh.NewsTab;
import jp.co.ixnerex.toaster.browser.HelpTab;
import jp.co.ixnerex.toaster.browser.TabWebsiteSection;

public final class ModuleRegistry {
    public final TabWebsiteSection settings;
    public final LibrarySectionEntry.AllLibrarySectionEntry content;
    public final DownloadTabFragmentEntry download;
    public final NewsTab news;
    public final HelpTab preferences;

    public static ModuleRegistry MODULE$ = null;

    private ModuleRegistry() {
        MODULE$ = this;
        // Each field copies the other type's MODULE$ value at the moment this class initializes;
        // later changes to those statics are not seen here.
        settings = TabWebsiteSection.MODULE$;
        content = LibrarySectionEntry.AllLibrarySectionEntry.MODULE$;
        download = DownloadTabFragmentEntry.MODULE$;
        news = NewsTab.MODULE$;
        preferences = HelpTab.MODULE$;
    }

    static {
        new ModuleRegistry();
    }
}
