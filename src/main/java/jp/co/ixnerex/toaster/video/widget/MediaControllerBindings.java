/*
 * Builds a reflective view over a MediaController. forController returns a FakeControllerBinding
 * when the target is a MediaFakeController and a PlainControllerBinding otherwise; the two differ
 * only in the controller class handed to the TypedReflector constructor. Each binding exposes the
 * player field, the seek-listener field, the stringForTime method and the progress-bar field
 * through MediaControllerView. It builds the first three through FieldBindings once and caches
 * them, but builds a fresh progress accessor on every call. MODULE$ is filled in by the static
 * initializer when the class is initialized.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;
import android.widget.MediaFakeController;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.reflect.Reflector;
import jp.co.ixnerex.toolbox.functional.reflect.TypedReflector;

import scala.e.w;

public final class MediaControllerBindings {
	public static MediaControllerBindings MODULE$ = null;

	private MediaControllerBindings() {
		MODULE$ = this;
	}

	static {
		new MediaControllerBindings();
	}

	public static MediaControllerView forController(MediaController target) {
		if (target instanceof MediaFakeController) {
			MediaFakeController fakeTarget = (MediaFakeController) target;
			final class FakeControllerBinding extends TypedReflector<MediaFakeController> implements MediaControllerView {

				private Reflector.FieldAccessor<SeekBar.OnSeekBarChangeListener> seekListenerField;
				private Reflector.FieldAccessor<MediaController.MediaPlayerControl> playerField;
				private Reflector.Method1Accessor<Object, String> stringFormatter;
				/**
				 * Bit 1 marks seekListenerField as built, bit 2 playerField and bit 4
				 * stringFormatter. Example: after mSeekListener and mPlayer have been called the
				 * value is 3, so stringForTime sees 3 & 4 == 0, takes the locked path and leaves
				 * 7.
				 */
				private volatile byte initFlags;

				private Reflector.FieldAccessor seekListenerField() {
					// The flag is checked again under the lock, so threads racing here build the
					// accessor only once. The bit is written after the field, and because
					// initFlags is volatile, a reader that sees the bit also sees the field.
					synchronized (this) {
						if ((byte) (initFlags & 1) == 0) {
							seekListenerField = FieldBindings.seekListenerField(this);
							initFlags = (byte) (initFlags | 1);
						}
						w wVar = w.a;
					}
					return seekListenerField;
				}

				private Reflector.FieldAccessor playerField() {
					synchronized (this) {
						if ((byte) (initFlags & 2) == 0) {
							playerField = FieldBindings.playerField(this);
							initFlags = (byte) (initFlags | 2);
						}
						w wVar = w.a;
					}
					return playerField;
				}

				private Reflector.Method1Accessor stringFormatter() {
					synchronized (this) {
						if ((byte) (initFlags & 4) == 0) {
							stringFormatter = FieldBindings.stringForTimeField(this);
							initFlags = (byte) (initFlags | 4);
						}
						w wVar = w.a;
					}
					return stringFormatter;
				}

				@Override
				public Reflector.FieldAccessor<SeekBar.OnSeekBarChangeListener> mSeekListener() {
					// The fast path reads the volatile flag without locking and falls back to the
					// synchronized builder only while the bit is clear.
					return (byte) (initFlags & 1) == 0 ? seekListenerField() : seekListenerField;
				}

				public FakeControllerBinding(MediaFakeController target) {
					super(target, scala.d.k.MODULE$.a(MediaFakeController.class), TypeMarkerFactory.create());
				}

				@Override
				public Reflector.FieldAccessor<MediaController.MediaPlayerControl> mPlayer() {
					return (byte) (initFlags & 2) == 0 ? playerField() : playerField;
				}

				@Override
				public Reflector.Method1Accessor<Object, String> stringForTime() {
					return (byte) (initFlags & 4) == 0 ? stringFormatter() : stringFormatter;
				}

				@Override
				public Reflector.FieldAccessor<ProgressBar> mProgress() {
					// Not cached: every call builds a new accessor through FieldBindings.
					return FieldBindings.progressField(this);
				}
			}
			return new FakeControllerBinding(fakeTarget);
		}
		else {
			// Uses the same lazy caching scheme as FakeControllerBinding, but passes
			// MediaController to the TypedReflector constructor.
			final class PlainControllerBinding extends TypedReflector<MediaController> implements MediaControllerView {
				private Reflector.FieldAccessor<SeekBar.OnSeekBarChangeListener> seekListenerField;
				private Reflector.FieldAccessor<MediaController.MediaPlayerControl> playerField;
				private Reflector.Method1Accessor<Object, String> stringFormatter;
				private volatile byte initFlags;

				private Reflector.FieldAccessor seekListenerField() {
					synchronized (this) {
						if ((byte) (initFlags & 1) == 0) {
							seekListenerField = FieldBindings.seekListenerField(this);
							initFlags = (byte) (initFlags | 1);
						}
						w wVar = w.a;
					}
					return seekListenerField;
				}

				private Reflector.FieldAccessor playerField() {
					synchronized (this) {
						if ((byte) (initFlags & 2) == 0) {
							playerField = FieldBindings.playerField(this);
							initFlags = (byte) (initFlags | 2);
						}
						w wVar = w.a;
					}
					return playerField;
				}

				private Reflector.Method1Accessor stringFormatter() {
					synchronized (this) {
						if ((byte) (initFlags & 4) == 0) {
							stringFormatter = FieldBindings.stringForTimeField(this);
							initFlags = (byte) (initFlags | 4);
						}
						w wVar = w.a;
					}
					return stringFormatter;
				}

				@Override
				public Reflector.FieldAccessor<SeekBar.OnSeekBarChangeListener> mSeekListener() {
					return (byte) (initFlags & 1) == 0 ? seekListenerField() : seekListenerField;
				}

				public PlainControllerBinding(MediaController target) {
					super(target, scala.d.k.MODULE$.a(MediaController.class), TypeMarkerFactory.create());
				}

				@Override
				public Reflector.FieldAccessor<MediaController.MediaPlayerControl> mPlayer() {
					return (byte) (initFlags & 2) == 0 ? playerField() : playerField;
				}

				@Override
				public Reflector.Method1Accessor<Object, String> stringForTime() {
					return (byte) (initFlags & 4) == 0 ? stringFormatter() : stringFormatter;
				}

				@Override
				public Reflector.FieldAccessor<ProgressBar> mProgress() {
					return FieldBindings.progressField(this);
				}
			}
			return new PlainControllerBinding(target);
		}
	}
}
