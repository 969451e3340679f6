/*
 * Static helpers that toggle menu items and refresh the options menu after an orientation change.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;
import android.view.Menu;

import scala.ad;
import scala.ae;

public abstract class MenuHelper {
	static final void setMenuItemEnabled(int id, boolean enabled, Menu menu) {
		ae optionCompanion = ae.MODULE$;
		// The item is looked up by id and passed through ae.MODULE$.a before MenuItemEnabler is
		// applied.
		optionCompanion.a(menu.findItem(id)).g(new MenuItemEnabler(enabled));		
	}

	static void updateMenu(VideoActivityHost host, ad result) {
		// The menu is invalidated only for DRM hosts.
		if (host.shouldUseDrm())
			((Activity)host).invalidateOptionsMenu();
		result.g(new OrientationToastAction(host));
	}
}
