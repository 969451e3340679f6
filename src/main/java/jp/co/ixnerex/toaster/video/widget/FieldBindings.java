/*
 * Static factories that build reflective accessors on the controller behind a MediaControllerView
 * for the members mProgress, mSeekListener and mPlayer and the one-argument method stringForTime;
 * each call creates a new accessor.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import jp.co.ixnerex.toolbox.functional.reflect.Reflector;

public abstract class FieldBindings {
	/**
	 * The view passed in must also be a Reflector, or the cast throws ClassCastException.
	 */
	public static Reflector.FieldAccessor progressField(MediaControllerView view) {
		return ((Reflector) view).newField(
				"mProgress",
				scala.d.k.MODULE$.a(ProgressBar.class));
	}

	public static Reflector.FieldAccessor seekListenerField(MediaControllerView view) {
		return ((Reflector) view).newField("mSeekListener", scala.d.k.MODULE$.a(SeekBar.OnSeekBarChangeListener.class));
	}

	public static Reflector.FieldAccessor playerField(MediaControllerView view) {
		return ((Reflector) view).newField(
				"mPlayer",
				scala.d.k.MODULE$.a(MediaController.MediaPlayerControl.class));
	}

	public static Reflector.Method1Accessor stringForTimeField(MediaControllerView bindings) {
		return ((Reflector) bindings).newMethod1(
				"stringForTime",
				scala.d.k.MODULE$.d,
				scala.d.k.MODULE$.a(String.class));
	}
}
