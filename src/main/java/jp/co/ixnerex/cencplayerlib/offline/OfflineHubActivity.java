/*
 * Receives a URI through the launching intent and parses it in the background with
 * OfflineUriParser into a PlayerConfig. The result is delivered as a local broadcast. The activity
 * finishes right after starting the task, so the parse and the broadcast complete with no screen
 * shown.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUriParser;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

public final class OfflineHubActivity
        extends Activity {

    public static final class LoadTask
            extends OfflineUriParser.ParseUriTask {

        /**
         * Value of the offline_scheme extra, copied into the parsed config's sessionToken; it is
         * null when the extra is absent.
         */
        final String scheme;

        final Context context;

        public LoadTask(
                final Context aContext,
                final String aScheme) {

            super();

            this.context = aContext;
            this.scheme = aScheme;
        }

        @Override
        protected final void onPostExecute(final PlayerConfig aConfig) {

            // A failed parse yields null, and no broadcast is sent.
            if (aConfig == null) {
                return;
            }

            aConfig.sessionToken = this.scheme;

            Log.d("OfflineHub:", "kickstart");

            if (aConfig != null) {
                // Only receivers registered with LocalBroadcastManager for the offline_part action
                // get the config, under the app_params extra.
                final Intent intent = new Intent("offline_part");
                intent.putExtra("app_params", aConfig);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                LocalBroadcastManager.getInstance(this.context)
                                     .sendBroadcast(intent);
            }
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Uri data = this.getIntent().getData();
        Log.d("OfflineHub:", String.valueOf(this.getIntent().getDataString()));

        // With no data URI nothing is parsed, but the activity still finishes.
        if (data != null) {
            final String scheme =
                    this.getIntent().getStringExtra("offline_scheme");

            new LoadTask(this, scheme).execute(data);
        }

        this.finish();
    }
}
