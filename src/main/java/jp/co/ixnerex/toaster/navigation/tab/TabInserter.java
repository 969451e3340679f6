/*
 * Adds one action-bar tab for each Dimensions entry it is applied to, taking the text from
 * getWidth and the icon from size. All tabs share the pager's tabListener, and tabs take positions
 * in call order, which matches the page indices.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import android.support.v7.app.ActionBar;

import jp.co.ixnerex.toaster.settings.SizeTypes;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class TabInserter extends f implements ar {

	private final ActionBar actionbar;

	public TabInserter(final TabPager tabPager, final ActionBar bar) {
		super();
		this.tabPager = tabPager;
		this.actionbar = bar;
	}

	@Override
	public final Object apply(final Object o) {
		final SizeTypes.Dimensions entry = (SizeTypes.Dimensions) o;
		this.actionbar.addTab(this.actionbar.newTab()
			.setText(entry.getWidth())
			.setIcon(entry.size())
			.setTabListener(this.tabPager.tabListener));
		return w.a;
	}
	private final TabPager tabPager;
}
