/*
 * Wires up a BrowserPagerHost's pager layout when applied to its root view. The ViewPager with id
 * pager gets a page-change listener and the host factory's adapter. A SwipelessViewPager also gets
 * an activity-based touch listener. The tab strip is styled, and an EmptyStateObserver with the
 * website tab label is registered on the factory's adapter. Both views must be in the layout,
 * since findViewById would otherwise return null and the calls would throw.
 */
package jp.co.ixnerex.toaster.browser;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.pager.PagerHost;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import scala.ar;
import scala.e.w;

public final class PagerViewInitializer extends scala.e.f implements ar {
    final BrowserPagerHost host;
    public PagerViewInitializer(BrowserPagerHost host) {
        super();
        this.host = host;
    }
	@Override
    public final Object apply(Object o) {
	    View view = (View) o;
	    ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
	    // Keeps up to 10 pages on each side of the current one, so nearby WebViews are not torn
	    // down while swiping.
	    pager.setOffscreenPageLimit(10);
	    pager.setOnPageChangeListener(new PagerHost.PageChangeListener(host));
	    pager.setAdapter((PagerAdapter) host.getPagerFactory().adapter);
	    // スワイプ制御付きのページャーであれば設定を渡す
	    ValueWrapper wrapper = WrapperFactory.wrap(pager);
	    scala.d.e tag = scala.d.f.MODULE$.a(SwipelessViewPager.class);
	    TypeMarkerFactory.create();
	    wrapper.castTo(tag).g(new PagerActivityBinder(this));
	    PagerTabStrip strip = (PagerTabStrip) view.findViewById(R.id.tab_strip);
	    // No full-width underline; only the indicator under the current tab, in the
	    // pager_tab_indicator color.
	    strip.setDrawFullUnderline(false);
	    strip.setTabIndicatorColorResource(R.color.pager_tab_indicator);
	    PagerHost.EmptyStateObserver observer = new PagerHost.EmptyStateObserver(host, R.id.tab_strip, R.string.tab_website);
	    ((PagerAdapter) host.getPagerFactory().adapter).registerDataSetObserver(observer);
        return w.a;
    }
}
