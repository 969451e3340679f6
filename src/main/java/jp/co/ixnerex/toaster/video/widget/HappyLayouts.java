/*
 * Builds and wires the custom controller panel around a MediaController. attachHolder returns
 * ac.MODULE$ early when holder.a() is true and hasSupportedEngine is false. Otherwise it gets a
 * panel from holder.a through CreateHolderFunction, sets up the thumbnail seek bar, places or
 * hides the side controller, and hands the side view to BindMasterFunction. The thumbnail binding
 * and the master binding both run their work through scala.g.a.e.a().b. A d_2 result is logged and
 * turns that feature off, so the attach still completes. hasSupportedEngine ties the whole feature
 * to the thumbnail-while-seeking setting and the custom layout preference.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.video.player.ControllerLayout;
import jp.co.ixnerex.toaster.video.player.ControllerLayoutPrefs;
import jp.co.ixnerex.toaster.video.player.ThumbnailSeekSettingsFactory;
import jp.co.ixnerex.toaster.video.widget.SideControllerLoader.SideControllerHolder;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.reflect.Reflector;
import jp.co.ixnerex.toolbox.holder.Holder;
import jp.co.ixnerex.toolbox.view.ViewFinder;
import jp.co.ixnerex.toolbox.view.ViewUtils;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ar;
import scala.as;
import scala.e.w;
import scala.g.b_2;
import scala.g.d_2;

public final class HappyLayouts {

    public static HappyLayouts MODULE$ = null;

    static {
        new HappyLayouts();
    }

    private HappyLayouts() {
        MODULE$ = this;
    }

    // region panel-holder

    static public MediaControllerPanel createHolder(final MediaController controller) {
        return new MediaControllerPanel(
            R.layout.video_happy_controller_holder,
            R.id.mediaControllerFrame,
            controller);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static public ad<MediaControllerPanel> attachHolder(
        final MediaController controller, final ad<MediaControllerPanel> holder) {
        final Context context = controller.getContext();
        // Stops before any view work when holder.a() is true and neither the thumbnail setting nor
        // a custom layout is on; the raw cast lets the single ac.MODULE$ instance serve as this
        // generic return type.
        if (holder.a() && !hasSupportedEngine(context)) {
            return (ad<MediaControllerPanel>)(ad)ac.MODULE$;
        }
        // holder.a receives CreateHolderFunction, so createHolder(controller) is available to
        // supply a panel.
        final MediaControllerPanel panel = holder.a(new CreateHolderFunction(controller));

        final ThumbnailWidget.ThumbnailBarView thumbnailBar = new ThumbnailWidget.ThumbnailBarView(panel);
        // The seek bar is bound only when thumbnail-while-seeking is enabled; with the setting off
        // the thumbnail bar is hidden at once.
        if (ThumbnailSeekSettingsFactory.create(HappyCompat.contextOf(panel)).getThumbnailWhileSeeking()) {
            final b_2 installed = scala.g.a.e.a().b(new HappyCompat.InitSeekBarAction(thumbnailBar));
            // A scala.g.i result leaves the bar shown; a d_2 carries a Throwable in its field a,
            // which is logged under HappyThumbnail before the bar is hidden; any other result type
            // is thrown inside ab.
            if (!(installed instanceof scala.g.i)) {
                if (!(installed instanceof d_2)) {
                    throw new ab(installed);
                }
                final Throwable reason = (Throwable)((d_2)installed).a;
                TaggedLogger.forObject("HappyThumbnail", panel.mediaController)
                    .warn("install(): catch: ", reason);
                thumbnailBar.showBar(false);
            }
        } else {
            thumbnailBar.showBar(false);
        }

        final SideControllerHolder sideController = new SideControllerHolder(panel);
        // The preference is read from the panel's context; the system layout always ends with the
        // side controller hidden.
        final ControllerLayout layout = ControllerLayoutPrefs.getControllerLayout(sideController.holder.context);
        final ad showSide;
        if (!layout.isSystemLayout()) {
            // The side view is sought through findSideView together with SideStubLookup, which
            // inflates the R.id.sideControllerStub ViewStub.
            final ad found = sideController.findSideView()
                .b(sideController.new SideStubLookup());
            // Anything other than ac.MODULE$ must be an as whose field a is the side View; another
            // type is thrown inside ab.
            if (!ac.MODULE$.equals(found)) {
                if (!(found instanceof as)) {
                    throw new ab(found);
                }
                final as some = (as)found;
                final View sideView = (View)some.a;
                sideView.setVisibility(ViewUtils.visibilityOf(true));
                // レイアウト設定に応じて左右どちらかの枠へ移す
                final int frameId = layout.isLeftAligned() ? R.id.leftSideFrame : R.id.rightSideFrame;
                final ViewFinder finder = ViewUtils.newViewWrapper(sideController.holder.parent);
                TypeMarkerFactory.create();
                final Holder frameKey = Holder.Factory.of(frameId);
                final ViewGroup frame = (ViewGroup)finder
                    .findViewByKey(frameKey, scala.d.k.a(ViewGroup.class)).b();
                final ViewGroup parent = (ViewGroup)sideView.getParent();
                // The view is moved only when its parent is not already the target frame, so a
                // repeat call with the same preference does nothing here; it is removed first
                // because Android will not add a view that still has a parent.
                if (frame == null ? parent != null : !frame.equals(parent)) {
                    parent.removeView(sideView);
                    frame.addView(sideView);
                }
                // showSide is either this as holding the visible view or the ac.MODULE$ returned
                // by hideSideView.
                showSide = some;
            } else {
                showSide = sideController.hideSideView();
            }
        } else {
            showSide = sideController.hideSideView();
        }
        showSide.g(new BindMasterFunction(controller, panel, sideController));
        // The panel is returned wrapped in as even when the thumbnail bar or the side controller
        // ended up hidden.
        return new as<MediaControllerPanel>(panel);
    }

    /**
     * Keeps the controller so that apply can build the panel later through createHolder.
     */
    static private final class CreateHolderFunction extends scala.e.a_2 implements ar {
        final MediaController controller;

        public CreateHolderFunction(final MediaController controller) {
            this.controller = controller;
        }

        @Override
        public final Object apply() {
            return createHolder(this.controller);
        }
    }

    /**
     * Applied to the side controller view: runs EnableMasterAction, and on success hides the
     * previous button's parent and routes touches on the side view to the panel; on failure logs
     * and hides the side view.
     */
    static public final class BindMasterFunction extends scala.e.f implements ar {
        public final MediaController controller;
        private final MediaControllerPanel holder;
        private final SideControllerHolder sideController;

        public BindMasterFunction(
            final MediaController controller,
            final MediaControllerPanel holder,
            final SideControllerHolder sideController) {
            super();
            this.controller = controller;
            this.holder = holder;
            this.sideController = sideController;
        }

        @Override
        public final Object apply(final Object v1) {
            final View sideController_ = (View)v1;
            final b_2 result = scala.g.a.e.a().b(new EnableMasterAction(this, sideController_));
            final Object fallback;
            if (result instanceof scala.g.i) {
                final TransportButtons buttons = TransportButtons.MODULE$;
                // The controller binding is treated as a Reflector so that the previous button can
                // be looked up as an ImageButton by the field name held in
                // TransportButtons.prevButtonField.
                final Reflector reflector = (Reflector)MediaControllerBindings.forController(this.controller);
                final String fieldName = buttons.prevButtonField;
                reflector.newField(fieldName, scala.d.k.a(ImageButton.class)).toOption()
                    .g(new TransportButtons.HideParentAction());
                sideController_.setOnTouchListener(this.holder.controllerAccessor.touchListener);
                fallback = w.a;
            } else if (result instanceof d_2) {
                // On this path the result is the ac.MODULE$ from hideSideView rather than w.a.
                final Throwable reason = (Throwable)((d_2)result).a;
                TaggedLogger.forObject("HappyLayoutMaster", this.controller)
                    .warn("bindMasterAndSide(): catch: ", reason);
                fallback = this.sideController.hideSideView();
            } else {
                throw new ab(result);
            }
            return fallback;
        }

        /**
         * Passes a ButtonSpecAction for this side view and the controller's MediaControllerView to
         * the a method of TransportButtons.buttonSpecs.
         */
        static public final class EnableMasterAction extends scala.e.d implements ar {
            private final BindMasterFunction owner;
            private final View sideController;

            public EnableMasterAction(final BindMasterFunction owner, final View sideController) {
                super();
                this.owner = owner;
                this.sideController = sideController;
            }

            @Override
            public final Object apply() {
                apply$mcV$sp();
                return w.a;
            }

            @Override
            public final void apply$mcV$sp() {
                final TransportButtons buttons = TransportButtons.MODULE$;
                final MediaControllerView controllerView =
                    MediaControllerBindings.forController(this.owner.controller);
                buttons.buttonSpecs.a(new TransportButtons.ButtonSpecAction(this.sideController, controllerView));
            }
        }
    }

    // endregion

    // region happy-layout

    static public boolean hasSupportedEngine(final Context context) {
        // Returns true when thumbnail-while-seeking is on; otherwise it returns whether the saved
        // layout is custom, so the setting off with the system layout gives false.
        if (ThumbnailSeekSettingsFactory.create(context).getThumbnailWhileSeeking()) {
            return true;
        } else {
            return ControllerLayoutPrefs.getControllerLayout(context).isCustomLayout();
        }
    }

    // endregion
}
