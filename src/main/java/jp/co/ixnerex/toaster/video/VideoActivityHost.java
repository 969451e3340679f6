/*
 * Contract shared by player activities, plus the orientation state they keep. OrientationState
 * holds the requested orientation, starting at Sensor, and pushes it to the activity only when it
 * differs from the current request. restoreState reads a saved integer, finds the
 * ScreenOrientation value that matches it and applies that value, while StateSaver writes the
 * value under the same key. ScreenOrientation is a singleton holding five named values, each built
 * from a fixed integer.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.ar;
import scala.as;
import scala.e.f;
import scala.e_2;

/**
 * プレーヤーActivity共通の処理。
*/
public interface VideoActivityHost {
	boolean shouldUseDrm();
	int getSdkVersion();
	boolean handleMenuItem(MenuItem item);
	boolean populateMenu(Menu menu);
	OrientationState getContentId();
	void initState(Bundle savedInstanceState);
	void applyState(OrientationState state);
	void saveState(Bundle outState);
	void restoreState(Bundle savedInstanceState);
	static final class OrientationState {
		final Activity activity;
		final String stateKey = "VideoActivityOrientation.State";
		public OrientationState(Activity activity) {
			this.activity = activity;
		}
		
		/**
		 * Holds Sensor until setOrientation or restoreState replaces it.
		 */
		e_2.f orientation = VideoActivityHost.ScreenOrientation.MODULE$.Sensor();
		
		final ad<e_2.f> applyOrientation() {
			e_2.f current = orientation;
			// Skipping the call when the values already match avoids requesting an orientation the
			// activity already has. In that case the result is ac.MODULE$; otherwise it is the
			// applied orientation wrapped in as.
			if (current.a()== activity.getRequestedOrientation()) {
				 return (ad<e_2.f>) (ad) ac.MODULE$;
			} else {
				activity.setRequestedOrientation(current.a());
				return new as<e_2.f>(current);
			}
		}
		public final ad<e_2.f> flatMapOrientation (ad<e_2.f> in) {
			final class OrientationMapper extends f implements ar {
				public final Object apply(Object orientation) {
					return setOrientation((e_2.f)orientation);
				}
			}
			// Each value carried by in goes through setOrientation, so it is both stored and
			// applied.
			return in.b(new OrientationMapper());
		}
		public final ad<e_2.f> setOrientation(e_2.f o) {
			// The field is assigned first, so applyOrientation compares the new value against the
			// activity's current request.
			this.orientation = o;
			return applyOrientation();
		}
		public final void restoreState(Bundle savedInstanceState) {
			ae optionCompanion = ae.MODULE$;
			final class BundleRestorer extends f implements ar {
				public final Object apply(Object bundle) {
					Bundle stateBundle = (Bundle)bundle;
					// The saved integer under stateKey is matched against the ScreenOrientation
					// values with OrientationMatcher, and the result of d is passed to
					// flatMapOrientation.
					return flatMapOrientation(VideoActivityHost.ScreenOrientation.MODULE$.b().d(new OrientationMatcher(stateBundle.getInt(stateKey))));
				}
			}
			// The bundle goes through ae.MODULE$.a and g instead of being used directly, the same
			// pattern MenuHelper uses for findItem.
			optionCompanion.a(savedInstanceState).g(new BundleRestorer());
		}
	}
	static final class ScreenOrientation extends e_2 {
	  public static VideoActivityHost.ScreenOrientation MODULE$ = null;
	  private final e_2.f Landscape;
	  private final e_2.f Portrait;
	  private final e_2.f Sensor;
	  private final e_2.f ReverseLandscape;
	  private final e_2.f ReversePortait;
	  static {
	    new VideoActivityHost.ScreenOrientation();
	  }
	  public final e_2.f Landscape() { return this.Landscape; }
	  public final e_2.f Portrait() { return this.Portrait; }
	  public final e_2.f ReverseLandscape() { return this.ReverseLandscape; }
	  public final e_2.f ReversePortait() { return this.ReversePortait; }
	  public final e_2.f Sensor() { return this.Sensor; }
	  public ScreenOrientation() {
	    // MODULE$ is assigned first. The five values then come from c with the integers 0, 1, 4, 8
	    // and 9.
	    super((byte) 0);
	    MODULE$ = this;
	    Landscape = c(0);
	    Portrait = c(1);
	    Sensor = c(4);
	    ReverseLandscape = c(8);
	    ReversePortait = c(9);
	  }
	}
}
