/*
 * Decides from preferences and the SDK level whether to protect playback with the window
 * FLAG_SECURE or with a secure SurfaceView. SecurePreferences reads booleans from the default
 * SharedPreferences, with keys and defaults taken from string resources. SecureDisplayHelper uses
 * them as follows. In auto mode the window flag is applied only below SDK 17 and the secure
 * surface only from SDK 17. Outside auto mode, each is controlled by its own preference.
 */
package jp.co.ixnerex.toaster.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import jp.co.ixnerex.drm.android.player.PlayerView2;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.aj;
import scala.collection.immutable.an;

public final class SecureDisplay {
    public interface FacadeProvider {
        PlayerView2 getResumeStore();
    }

    public static class SecurePreferences {
        public SecurePreferences(Context context) {
            this.context = context;
        }

        public final boolean isSecureAutoEnabled() {
            return getPreferenceBoolean(
                    R.string.preference_key_player_secure_auto,
                    R.string.prefPlayer_secure_auto_default);
        }

        private final Context context;

        /**
         * The default string is passed through aj.a and an before toBoolean. A stored boolean
         * under the key takes precedence over it.
         */
        final boolean getPreferenceBoolean(int keyResId, int value) {
            SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);

            String key = context.getString(keyResId);
            String def = aj.a(context.getString(value));
            return prefs.getBoolean(key, new an(def).toBoolean());
        }
    }

    public final static class SecureDisplayHelper extends SecurePreferences {
        public SecureDisplayHelper(Context context) {
            super(context);
        }

        public final void applySecureWindow(Window window) {
            boolean set = false;
            if (isSecureAutoEnabled()) {
                // Example: with auto mode on, the flag is set at SDK 16 but not at SDK 17, where
                // applySecureSurface applies instead.
                set = !secureSupported;
            } else {
                set = super.getPreferenceBoolean(
                        R.string.preference_key_player_secure_window,
                        R.string.prefPlayer_secure_window_default);
            }
            if (set) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        public final void applySecureSurface(View surfaceView) {
            // Never applies below SDK 17. From 17 it applies in auto mode or when the surface
            // preference is on.
            boolean supported =
                secureSupported
                && (isSecureAutoEnabled()
                    || super.getPreferenceBoolean(
                        R.string.preference_key_player_secure_surface,
                        R.string.prefPlayer_secure_surface_default));
            if (supported) {
                // The View reaches SecureSurfaceSetter by way of castTo with a SurfaceView tag.
                ValueWrapper wrapper = WrapperFactory.wrap(surfaceView);
                scala.d.e surfaceTag = scala.d.f.MODULE$.a(SurfaceView.class);
                TypeMarkerFactory.create();
                wrapper.castTo(surfaceTag)
                        .g(
                                new SecureSurfaceSetter())
                        ;
            }
        }

        /**
         * SurfaceView.setSecure was added in API 17, matching this threshold.
         */
        private final boolean secureSupported = 17 <= Build.VERSION.SDK_INT;
    }
}
