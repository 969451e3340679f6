/*
 * Acts as a pass-through entry activity that receives a data URI, parses it in the background with
 * SourceParser.ParseTask and hands the resulting config, movie and start position to
 * PlayerLauncher. It finishes itself right after starting the parse, so the task's callback
 * launches the player from an already finishing activity. kickStartPlayer offers another launch
 * path that picks a TV or standard player class from string resources and passes the three values
 * as extras under the PROVIDER_ keys.
 */
package jp.co.ixnerex.cencplayerlib.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import jp.co.ixnerex.cencplayerlib.util.TvChecker;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerLauncher;
import jp.co.ixnerex.cencplayerlib.player.core.SourceParser;

/**
 * Launcher to start CENC Player.
 */
public class PlayerHub extends Activity {

    public static final String PROVIDER_MOVIE = "movie";
    public static final String PROVIDER_POSITION = "position";
    public static final String PROVIDER_APP_PARAMS = "app_params";

    public static void start(Context context, Uri uri) {
        context.startActivity(new Intent(context, PlayerHub.class).setData(uri));
    }

    protected Class<?> getPlayerClass() throws ClassNotFoundException {
        // if the device is running as a TV, activate the leanback player
        Class<?> playerClass;
        // Mode type 4 matches the television UI mode, so TV devices get the class named by
        // leanback_player_activity.
        if (TvChecker.isUiModeType(this, 4)) {
            // Class names come from string resources, so an app can substitute its own player; a
            // wrong name throws ClassNotFoundException.
            playerClass = Class.forName(getString(R.string.leanback_player_activity));
        } else {
            playerClass = Class.forName(getString(R.string.player_activity));
        }
        return playerClass;
    }

    protected void kickStartPlayer(MovieInfo movie, long position, PlayerConfig params) {
        Log.d("PlayerHub:", "kickstart");
        try {
            Class<?> playerClass = getPlayerClass();
            Log.d("PlayerHub:", playerClass.getName());

            Intent intent = new Intent(this, playerClass);

            intent.putExtra(PlayerHub.PROVIDER_MOVIE, movie);
            intent.putExtra(PlayerHub.PROVIDER_POSITION, position);
            intent.putExtra(PlayerHub.PROVIDER_APP_PARAMS, params);

            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // A missing class is only logged, so no player starts and the caller gets no signal.
            Log.e("PlayerHub", "ClassNotFound", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        Uri uri = intent.getData();
        Log.d("PlayerHub:", String.valueOf(getIntent().getDataString()));
        // Without a data URI nothing is parsed and the activity just finishes.
        if (uri != null) {
            final PlayerHub self = this;
            new SourceParser.ParseTask() {
                @Override
                protected final void onPostExecute(PlayerConfig params) {
                    // A null config, such as from a failed parse, starts no player.
                    if (params != null) {
                        MovieInfo movie = params.buildPlayer(self.getApplicationContext());
                        // Converts the start position to milliseconds in long arithmetic, for
                        // example 90 becomes 90000.
                        long position = params.heartbeat.startPosition * 1000L;
                        PlayerLauncher.launch(self, params, movie, position);
                    }
                }
            }.execute(uri);
        }
        // Runs before parsing completes; the task keeps its own reference to this activity and
        // launches from it later.
        finish();
    }
}
