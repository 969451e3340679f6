/*
 * Shows a toast for the orientation just applied: the sensor message when it equals Sensor, and
 * the freeze message otherwise.
 */
package jp.co.ixnerex.toaster.video;

import android.content.Context;
import android.widget.Toast;

import jp.co.ixnerex.toaster.R;

import scala.ar;
import scala.e.f;
import scala.e.w;
import scala.e_2;

public final class OrientationToastAction extends f implements ar{
	private final VideoActivityHost host;
	public OrientationToastAction(VideoActivityHost host) {
		this.host = host;
	}
	public final Object apply(Object f) {
		e_2.f orientation = (e_2.f)f;
		// Hosts below SDK 10 get the long duration. Each message has separate long and short
		// string resources, so the duration also picks the text. For example, SDK 9 with Sensor
		// gives playerToast_orientationSensor, while SDK 10 gives the _s variant.
		int toastDuration = host.getSdkVersion() < 10 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		e_2.f mOrientation = VideoActivityHost.ScreenOrientation.MODULE$.Sensor();
		int resId = (mOrientation == null ? orientation == null : mOrientation.equals(orientation)) ? 
				(toastDuration == Toast.LENGTH_LONG) ? R.string.playerToast_orientationSensor: R.string.playerToast_orientationSensor_s :
			    (toastDuration == Toast.LENGTH_LONG) ? R.string.playerToast_orientationFreeze: R.string.playerToast_orientationFreeze_s;
		Toast.makeText((Context)(host), resId, toastDuration).show();
		return w.a;
	}
}
