/*
 * Passes SwipePageFactory's singleton to a on the host's pager value, pairing the pager with a
 * SwipePagePreference.
 */
package jp.co.ixnerex.toaster.settings;

import jp.co.ixnerex.toaster.settings.SwipePagePreference.SwipePageHost;

import scala.ad;

public abstract class SwipePagerMapping {
	public static ad getPagerFrom(SwipePageHost source) {
		return source.getSwipelessViewPager().a(SwipePageFactory.MODULE$);
	}
}
