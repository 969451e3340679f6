/*
 * Writes the state's current orientation value a() into the outgoing Bundle under stateKey, the
 * key that restoreState reads back.
 */
package jp.co.ixnerex.toaster.video;

import android.os.Bundle;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class StateSaver extends f implements ar {
    private final VideoActivityHost.OrientationState state;

	public StateSaver(VideoActivityHost.OrientationState state) {
		this.state = state;
	}
	public final Object apply(Object v1) {
		Bundle outState = (Bundle)v1;
		outState.putInt(state.stateKey, state.orientation.a());
		return w.a;
	}
}
