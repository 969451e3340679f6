/*
 * Calls setSecure(true) on the SurfaceView it receives and returns w.a. applySecureSurface hands
 * it to the castTo result.
 */
package jp.co.ixnerex.toaster.video;

import android.view.SurfaceView;

import scala.ar;
import scala.e.w;

public final class SecureSurfaceSetter
        extends scala.e.f
        implements ar {

    public SecureSurfaceSetter() {}

    @Override
    public final Object apply(Object surface) {
        ((SurfaceView) surface).setSecure(true);
        return w.a;
    }
}
