/*
 * Contracts between the custom media controller and the video widget that hosts it.
 * HappyMasterHost is a controller that keeps an extender panel. HappyWidgetController adds source
 * and load control to the host contract and carries two function objects that take a
 * MediaController.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.ContextWrapper;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import scala.ad;
import scala.ar;
import scala.e.w;

public final class HappyWidgetContracts {

    public interface HappyMasterHost {
        ad<MediaControllerPanel> getExtender();

        void setExtender(ad<MediaControllerPanel> extender);

        void superSetAnchorView(View view);
    }

    public interface HappyWidgetController extends MediaControllerHosts.MediaControllerHost {
        void setSource(ad<Uri> uri);
        void setUri(Uri uri);
        ad<Uri> getSource();
        void prepare();
        void unload();
        ad<Uri> getFallbackSource();

        // エンジン対応の有無とマスター種別が食い違うときに true
        final class ContextMatchPredicate extends scala.e.f implements ar {
            final HappyWidgetController widget;
            public ContextMatchPredicate(final HappyWidgetController widget) {
                super();
                this.widget = widget;
            }
            @Override
            public final Object apply(final Object v1) {
                // The widget must also be a ContextWrapper, because its application context is
                // read through this cast, and another widget type throws ClassCastException.
                // Example: with the thumbnail setting on and a plain MediaController, true !=
                // false gives true.
                final MediaController mediaController = (MediaController)v1;
                return HappyLayouts.hasSupportedEngine(((ContextWrapper)this.widget).getApplicationContext())
                    != HappyMasterHost.class.isInstance(mediaController);
            }
        }

        final class ResetAction extends scala.e.f implements ar {
            final HappyWidgetController widget;
            public ResetAction(final HappyWidgetController widget) {
                super();
                this.widget = widget;
            }
            @Override
            public final Object apply(final Object v1) {
                // Ignores its argument and calls release(), which comes from MediaControllerHost,
                // then returns w.a.
                this.widget.release();
                return w.a;
            }
        }
    }

}
