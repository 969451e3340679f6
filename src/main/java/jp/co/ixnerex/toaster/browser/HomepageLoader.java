/*
 * Callback that receives the activity's WebMaster on a fresh fragment start. It looks up the
 * homepage entry for the fragment's section id in the WebMaster's title map and hands the result
 * to PageLoadCallback, which loads it as a URL.
 */
package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toaster.pager.TitleMap;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.w;

public final class HomepageLoader extends scala.e.f implements ar {
    final BrowserFragment2 fragment;

    public HomepageLoader(final BrowserFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Object apply(final Object value) {
        final TitleMap homepages = ((WebMaster) value).homepages();
        final Section section = fragment.getPageArgs();
        // The section id is boxed to Integer because titles is looked up with the boxed key.
        homepages.titles
                .e(Integer.valueOf(section.id()))
                .g(new PageLoadCallback(this));

        return w.a;
    }
}
