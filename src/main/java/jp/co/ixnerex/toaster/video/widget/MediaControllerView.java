/*
 * Gives reflective access to a media controller's player field, its stringForTime method, its
 * progress-bar field and its seek-listener field, as implemented by the bindings from
 * MediaControllerBindings.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import jp.co.ixnerex.toolbox.functional.reflect.Reflector;

public interface MediaControllerView {
	Reflector.FieldAccessor<MediaController.MediaPlayerControl> mPlayer();
	Reflector.Method1Accessor<Object, String> stringForTime();
	Reflector.FieldAccessor<ProgressBar> mProgress();
	Reflector.FieldAccessor<SeekBar.OnSeekBarChangeListener> mSeekListener();
}
