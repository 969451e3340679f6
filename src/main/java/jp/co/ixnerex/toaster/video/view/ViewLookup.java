/*
 * Finds the GestureVideoView behind a menu callback: the callback must also be a NetworkUtils, its
 * getView() result is wrapped, and castTo is asked for GestureVideoView through a class tag built
 * for that class.
 */
package jp.co.ixnerex.toaster.video.view;

import jp.co.ixnerex.drm.android.player.NetworkUtils;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ad;

public abstract class ViewLookup {
    public static ad<GestureVideoView> lookup
            (GestureVideoView.MenuCallback callback) {
        ValueWrapper wrapper = WrapperFactory
            .wrap(((NetworkUtils)callback).getView());
        Class<GestureVideoView> klass = GestureVideoView.class;
        scala.d.e classTag = scala.d.f.MODULE$.a(klass);
        TypeMarkerFactory.create();
        return wrapper.castTo(classTag);
    }
}
