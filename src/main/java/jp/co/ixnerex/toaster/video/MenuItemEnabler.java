/*
 * Applied to a MenuItem, sets both its enabled and its visible state to the flag given at
 * construction.
 */
package jp.co.ixnerex.toaster.video;

import android.view.MenuItem;

import scala.ar;
import scala.e.f;

public final class MenuItemEnabler extends f implements ar {
	private final boolean enabled;

	public MenuItemEnabler(boolean enabled) {
	    this.enabled = enabled;
	}
	public final Object apply(Object v1) {
		MenuItem item = (MenuItem)v1;
		return item.setEnabled(enabled).setVisible(enabled);
	}
}
