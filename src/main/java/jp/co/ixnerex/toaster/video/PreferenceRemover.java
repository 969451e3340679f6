/*
 * Removes from one preference group the preference whose key string comes from the resource id
 * returned by an entry's f(), looking it up through the updater's screen and context.
 */
package jp.co.ixnerex.toaster.video;

import android.preference.PreferenceGroup;

import scala.ab;
import scala.ar;
import scala.ay;
import scala.e.f;

public final class PreferenceRemover extends f implements ar {
	private final PreferenceUpdater updater;
	private final PreferenceGroup group;
	public PreferenceRemover(PreferenceUpdater updater, PreferenceGroup group) {
		this.updater = updater;
		this.group = group;
	}
	@Override
	public Object apply(Object v1) {
		ay entry = (ay)(v1);
		// A null entry throws ab; otherwise the result of removePreference is returned.
		if (entry == null) {
			throw new ab(entry);
		} else {
			int key = entry.f();
			return group.removePreference      (SettingsScreen.findPreferenceByResId(key, updater.screen, updater.context));
		}
	}
}
