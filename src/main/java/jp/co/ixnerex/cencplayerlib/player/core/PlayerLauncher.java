/*
 * Opens the player screen for a movie: a provider supplies candidate launchers, each scores the
 * config, and the top scorer builds the Intent. A provider class can be named in a string resource
 * and is made by reflection; otherwise one default launcher is used.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jp.co.ixnerex.cencplayerlib.player.R;
import jp.co.ixnerex.cencplayerlib.util.TvChecker;

public final class PlayerLauncher {

    public interface Launcher {
        float getScore(Context context, PlayerConfig params);
        Intent createIntent(Context context, PlayerConfig params,
                            MovieInfo movie, Long position);
    }

    public interface LauncherProvider {
        Launcher[] getLaunchers(Context context);
    }

    public static class DefaultLauncherProvider implements LauncherProvider {
        @Override
        public Launcher[] getLaunchers(Context context) {
            return new Launcher[]{new DefaultLauncher()};
        }
    }

    static final class DefaultLauncher implements Launcher {
        @Override
        public float getScore(Context context, PlayerConfig params) {
            return 0.5f;
        }

        @Override
        public Intent createIntent(Context context, PlayerConfig params,
                                   MovieInfo movie, Long position) {
            Class<? extends Activity> acticityClass = null;
            try {
                // The activity class name comes from a string resource, the leanback one when
                // TvChecker reports a TV; a class that cannot be found turns into a
                // RuntimeException.
                String className = context.getString(TvChecker.isTv(context, 4) ?
                        R.string.leanback_player_activity : R.string.player_activity);
                acticityClass = Class.forName(className).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }

            // The movie goes in as a Parcelable under "movie".
            return new Intent(context, acticityClass)
                    .putExtra("movie", movie)
                    .putExtra("position", position)
                    .putExtra("app_params", params);
        }
    }

    public static void launch(Context context, PlayerConfig params,
                              MovieInfo movie, Long position) {
        context.startActivity(pickLauncher(context, params).createIntent(context, params, movie, position));
    }

    private static Launcher pickLauncher(Context context, PlayerConfig params) {
        String providerClassName = context.getString(R.string.app_players_provider);
        LauncherProvider provider;
        // An empty resource means no custom provider; reflection failures turn into
        // RuntimeException.
        if (!TextUtils.isEmpty(providerClassName)) {
            try {
                Class<?> provederClass = Class.forName(providerClassName);
                // newInstance needs a no-argument constructor it can reach.
                provider = (LauncherProvider) provederClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        } else {
            provider = new DefaultLauncherProvider();
        }

        Launcher launcher = null;
        // Starting below every finite float lets the first launcher win even with a negative
        // score; the strict comparison keeps the earlier launcher on a tie. An empty launcher
        // array leaves the result null.
        float maxScore = -Float.MAX_VALUE;
        for (Launcher l : provider.getLaunchers(context)) {
            float score = l.getScore(context, params);
            if (maxScore < score) {
                maxScore = score;
                launcher = l;
            }
        }
        return launcher;
    }
}
