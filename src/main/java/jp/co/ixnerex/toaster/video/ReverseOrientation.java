/*
 * Returns the stored orientation either unchanged or swapped with its reverse: Landscape and
 * ReverseLandscape swap, and so do Portrait and ReversePortait.
 */
package jp.co.ixnerex.toaster.video;

import scala.ar;
import scala.e.f;
import scala.e.x;
import scala.e_2;

public final class ReverseOrientation extends f implements ar {
	private final e_2.f orientation;
	public ReverseOrientation (e_2.f orientation) {
		this.orientation = orientation;
	}
	@Override
	public Object apply(Object v1) {
		e_2.f unit;
		// 反転が必要な場合は、逆向きの向きに置き換える
		if (x.a(v1)) {
			VideoActivityHost.ScreenOrientation screenOrientation = VideoActivityHost.ScreenOrientation.MODULE$;
			e_2.f request = orientation;
			e_2.f landscape = screenOrientation.Landscape();
			if (landscape == null ?  request == null : landscape.equals(request)) {
				request = screenOrientation.ReverseLandscape();
			} else {
				e_2.f reverseLandscape = screenOrientation.ReverseLandscape();
				if (reverseLandscape == null ?  request == null : reverseLandscape.equals(request)) {
					request = screenOrientation.Landscape();
				} else {
					e_2.f portrait = screenOrientation.Portrait();
					if (portrait == null ?  request == null : portrait.equals(request)) {
						request = screenOrientation.ReversePortait();
					} else {
						e_2.f reversePortrait = screenOrientation.ReversePortait();
						if (reversePortrait == null ? request == null : reversePortrait.equals(request))
							request = screenOrientation.Portrait();
					}
				}
			}
			unit = request;
		} else {
			// With no flip, the stored orientation is returned as is.
			e_2.f orientation = this.orientation;
			unit = orientation;
		}
		return unit;
	}
}
