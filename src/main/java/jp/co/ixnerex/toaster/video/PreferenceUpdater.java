/*
 * Applied to the player category group, this prunes preferences from it. It filters the entries
 * and hands each survivor to a PreferenceRemover, exposing screen and context so the remover can
 * resolve keys.
 */
package jp.co.ixnerex.toaster.video;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import scala.ar;
import scala.collection.bk;
import scala.e.f;
import scala.e.w;

public final class PreferenceUpdater extends f implements ar{
	public final PreferenceScreen screen;
	public final Context context;
	private final bk preferences;
	public PreferenceUpdater(PreferenceScreen screen, Context context, bk preferences) {
		this.screen = screen;
		this.context = context;
		this.preferences = preferences;
	}
	@Override
	public Object apply(Object v1) {
		PreferenceGroup category = (PreferenceGroup) v1;
		// NonNullFilter is passed ahead of NotHiddenFilter, which throws on a null entry.
		preferences.i(new NonNullFilter()).i(new NotHiddenFilter()).a(new PreferenceRemover(this, category));
		return w.a;
	}
}
