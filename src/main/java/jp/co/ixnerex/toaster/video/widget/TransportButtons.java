/*
 * Wires a media controller's transport buttons from a list of ButtonMapping specs for pause,
 * rewind and fast-forward. For each spec, ButtonSpecAction calls buildButton, which looks up the
 * ImageButton under the root view by spec.keyCode. ClickFieldAction then reads the controller's
 * listener field by reflection, stores the button into the controller's button field and sets the
 * listener on the button. The result also goes through IsPauseButton and FocusAndBindAction, which
 * focuses the button and, for a MediaImageButton, gives it an icon provider over the current
 * player. HideParentAction hides a button's LinearLayout parent.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import scala.ab;
import scala.ad;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;
import scala.e.w;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.functional.reflect.Reflector;
import jp.co.ixnerex.toolbox.view.ViewUtils;

public final class TransportButtons {
	public static TransportButtons MODULE$ = null;

	final String prevButtonField;
	final bk<MediaButtonMappings.ButtonMapping> buttonSpecs;

	private TransportButtons() {
		MODULE$ = this;
		prevButtonField = "mPrevButton";
		// Three specs, in the order pause, rewind, fast-forward; each pairs a view id with the
		// controller's button-field and listener-field names.
		buttonSpecs = (bk<MediaButtonMappings.ButtonMapping>) bl.MODULE$.a(aj.MODULE$.a(new MediaButtonMappings.ButtonMapping[]{
				new MediaButtonMappings.ButtonMapping(R.id.pause, "mPauseButton", "mPauseListener"),
				new MediaButtonMappings.ButtonMapping(R.id.rew, "mRewButton", "mRewListener"),
				new MediaButtonMappings.ButtonMapping(R.id.ffwd, "mFfwdButton", "mFfwdListener")
		}));
	}

	static {
		new TransportButtons();
	}

	public static ad<ImageButton> buildButton(MediaControllerView bindings, View view, MediaButtonMappings.ButtonMapping spec) {
		// The looked-up view is cast directly, so a view of another class under that id throws
		// ClassCastException, while a missing view (null) passes the cast and goes into the
		// wrapper.
		ValueWrapper wrapper = WrapperFactory.wrap((ImageButton) view.findViewById(spec.keyCode));
		scala.d.e buttonType = scala.d.f.MODULE$.a(ImageButton.class);
		TypeMarkerFactory.create();
		return wrapper.castTo(buttonType)
				.b(new ClickFieldAction(bindings, spec));
	}

	public final static class ClickFieldAction extends scala.e.f implements ar {
		public final MediaControllerView binding;
		public final MediaButtonMappings.ButtonMapping spec;

		public ClickFieldAction(MediaControllerView bindings, MediaButtonMappings.ButtonMapping specification) {
			binding = bindings;
			spec = specification;
		}

		final class NewListenerFieldAction extends scala.e.f implements ar {
			public NewListenerFieldAction() {
			}

			@Override
			public Object apply(Object v1) {
				View.OnClickListener listener = (View.OnClickListener) v1;
				Reflector.FieldAccessor field = ((Reflector) binding).newField(spec.name, scala.d.k.MODULE$.a(ImageButton.class));
				return new ay(listener, field);
			}
		}

		@Override
		public Object apply(Object v1) {
			ImageButton button = (ImageButton) v1;
			// Reads the listener from the field named spec.iconName and pairs it with an accessor
			// for the button field named spec.name (NewListenerFieldAction).
			// SetClickListenerAction then writes this button into that field and attaches the
			// listener to it.
			return ((Reflector) binding).newField(spec.iconName, scala.d.k.MODULE$.a(View.OnClickListener.class))
					.toOption()
					.a(new NewListenerFieldAction())
					.a(new SetClickListenerAction(button));
		}

		public final static class SetClickListenerAction extends scala.e.f implements ar {
			private final ImageButton button;

			public SetClickListenerAction(ImageButton button) {
				this.button = button;
			}

			@Override
			public ImageButton apply(Object v1) {
				try {
					ay pair = (ay) v1;
					if (pair == null) {
						throw new ab(pair);
					}
					View.OnClickListener listener = (View.OnClickListener) pair.a();
					Reflector.FieldAccessor field = (Reflector.FieldAccessor) pair.b();
					field.field.set(field.reflector().self, button);
					button.setOnClickListener(listener);
					return button;
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}

			// 検査例外を宣言せずにそのまま投げ直す
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		}
	}

	public final static class IsPauseButton extends scala.e.f implements ar {
		private final MediaButtonMappings.ButtonMapping spec;

		public IsPauseButton(MediaButtonMappings.ButtonMapping spec) {
			this.spec = spec;
		}
		@Override
		public Object apply(Object v1) {
			// True only for the pause spec, matched by comparing its view id with R.id.pause.
			return spec.keyCode == R.id.pause;
		}
	}

	public final static class HideParentAction extends scala.e.f implements ar {
		public HideParentAction() {
		}
		@Override
		public Object apply(Object v1) {
			ImageButton button = (ImageButton) v1;
			// The parent is checked through the wrapper's cast to LinearLayout instead of a direct
			// cast, and HideLayoutAction hides that whole layout.
			ValueWrapper parent = WrapperFactory.wrap(button.getParent());
			scala.d.e layoutType = scala.d.f.MODULE$.a(LinearLayout.class);
			TypeMarkerFactory.create();
			parent.castTo(layoutType)
					.g(new HideLayoutAction());
			return w.a;
		}

		public final static class HideLayoutAction extends scala.e.f implements ar {
			public HideLayoutAction() {
			}
			@Override
			public Object apply(Object v1) {
				LinearLayout layout = (LinearLayout) v1;
				layout.setVisibility(ViewUtils.visibilityOf(false));
				return w.a;
			}
		}
	}

	public final static class ButtonSpecAction extends scala.e.f implements ar {
		private final View root;
		public final MediaControllerView binding;

		public ButtonSpecAction(View root, MediaControllerView binding) {
			this.root = root;
			this.binding = binding;
		}

		final class FocusAndBindAction extends scala.e.f implements ar {
			public FocusAndBindAction() {
			}

			final class BindPlayerAction extends scala.e.f implements ar {
				public BindPlayerAction() {
				}

				/**
				 * The player is read from the controller once, here, and held only weakly: a
				 * player set later is not seen, and the icon provider does not stop the player
				 * from being garbage-collected.
				 */
				@Override
				public Object apply(Object v1) {
					((MediaImageButton) v1).resourceMapper = new MediaButtonMappings.PlayPauseIconProvider(new WeakReference<>(binding.mPlayer().getValue()));
					return w.a;
				}
			}

			@Override
			public Object apply(Object v1) {
				ImageButton button = (ImageButton) v1;
				// Focus is requested for the button first; the icon provider is attached
				// afterwards through the cast to MediaImageButton.
				button.requestFocus();
				ValueWrapper wrapper = WrapperFactory.wrap(button);
				scala.d.e mediaButtonType = scala.d.f.MODULE$.a(MediaImageButton.class);
				TypeMarkerFactory.create();
				wrapper.castTo(mediaButtonType)
						.g(new BindPlayerAction());
				return w.a;
			}
		}

		@Override
		public Object apply(Object v1) {
			// Builds the spec's button with its listener wired, then applies the pause test and
			// the focus-and-bind step to the result.
			MediaButtonMappings.ButtonMapping spec = (MediaButtonMappings.ButtonMapping) v1;
			TransportButtons.MODULE$.buildButton(binding, root, spec)
					.d(new IsPauseButton(spec))
					.c(new FocusAndBindAction());
			return w.a;
		}
	}
}
