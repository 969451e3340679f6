/*
 * Decides whether a requested orientation should be flipped, based on the display's current
 * rotation. It computes a flag for each rotation and wraps it. It then passes a ReverseOrientation
 * that holds the request to the wrapped value's a, so the flag picks between the request and its
 * reverse.
 */
package jp.co.ixnerex.toaster.video;

import android.view.Display;

import scala.ac;
import scala.ad;
import scala.ar;
import scala.as;
import scala.e.f;
import scala.e_2;

public final class DisplayRotationMapper extends f implements ar {
	private final Display display;
	public DisplayRotationMapper(Display display) {
		this.display = display;
	}
	@Override
	public Object apply(Object v1) {
		ad reverse;
		e_2.f request = (e_2.f)v1;
		// 画面の回転状態から、向きを反転すべきかを判定する
		int rotation = display.getRotation();
		// Rotation 0 never flips and rotation 2 always does. Rotation 1 flips only a Portrait
		// request, and rotation 3 only a Landscape request. Any other rotation value yields
		// ac.MODULE$ instead of a wrapped flag.
		switch (rotation) {
		case 0:
			reverse = new as<Boolean>(false);
			break;
		case 1:
			e_2.f portrait = VideoActivityHost.ScreenOrientation.MODULE$.Portrait();
			Boolean b = request == null ? portrait == null : request.equals(portrait);
			reverse = new as<Boolean>(b);
			break;
		case 2:
			Boolean bPortrait = true;
			reverse = new as<Boolean>(bPortrait);
			break;
		case 3:
			e_2.f landscape = VideoActivityHost.ScreenOrientation.MODULE$.Landscape();
			Boolean bLandscape = request == null ? landscape == null : request.equals(landscape);
			reverse = new as<Boolean>(bLandscape);
			break;
		default:
			reverse = ac.MODULE$;
		}
		return reverse.a(new ReverseOrientation(request));
	}
}
