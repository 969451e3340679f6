// Stand-in for the support library's MediaRouteButton (mediarouter-v7, not served by any
// registry). It stays hidden until CastButtonFactory binds it to the Cast context; a click then
// connects to the first stand-in device (the route chooser with one route) or, while connected,
// ends the session.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

import java.util.List;

public class MediaRouteButton extends ImageButton {

    private CastContext castContext;

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setContentDescription("Cast");
    }

    public void setCastContext(CastContext castContext) {
        this.castContext = castContext;
        setVisibility(View.VISIBLE);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (castContext != null) {
            toggleRoute(castContext);
            return true;
        }
        return handled;
    }

    public static void toggleRoute(CastContext castContext) {
        SessionManager sessions = castContext.getSessionManager();
        if (sessions.getCurrentCastSession() != null) {
            sessions.endCurrentSession(true);
            return;
        }
        List<CastDevice> devices = castContext.getDevices();
        if (!devices.isEmpty()) {
            sessions.startSession(devices.get(0));
        }
    }
}
