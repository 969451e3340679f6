/*
 * Builds and consumes the intents that bring the main activity to a given tab. IntentLauncher
 * stamps each intent with the send time and a tab name, plus an optional download id or file to
 * play. IntentHandler drops stale intents and first offers the intent to IntentActions. Only when
 * IntentActions declines does it switch tabs and queue any playback.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import jp.co.ixnerex.toaster.download.client.DownloadContract;
import jp.co.ixnerex.toaster.settings.NavigationSettings;
import jp.co.ixnerex.toolbox.counter.CodedLookup;

public final class MainIntents {

    /**
     * The constant names travel as the tag extra and are parsed back with Tab.valueOf, so renaming
     * a constant makes intents that carry the old name switch no tab.
     */
    public enum Tab {
        BROWSER,
        LIBRARY,
        DOWNLOAD,
        NEWS,
        HELP,
        ;



    }

    public interface TabSwitcher {
        scala.ad<Fragment> setCurrentTabByTag(Tab tab);
        boolean isCurrentTab(Fragment view);

    }

    static final class DownloadIdHolder {
        static final String downloadIdKey = DownloadContract.Extra.DOWNLOAD_ID.toString();

    }

    /**
     * code() adds 100 to the ordinal, so DEFAULT is 100 and DLS_OVERWRITE_EXISTING is 102.
     */
    public enum RequestCode implements CodedLookup.Coded {
        DEFAULT,
        DLS_STORAGE_SELECT,
        DLS_OVERWRITE_EXISTING,

        ;

        public static RequestCode fromOrdinal(int ordinal) {
            return CodedLookup.find(values(), ordinal, DEFAULT);
        }

	@Override
	public int code() {
           return ordinal() + 100;
	}
    }

    public static final class IntentLauncher {
        public IntentLauncher(Context context) {

            this.context = context;
        }

        final Context context;
        private Intent buildIntent(Tab tab) {
            return prepare(new Intent(Intent.ACTION_VIEW)).putExtra("tag", tab.toString());
        }

        /**
         * NEW_TASK with CLEAR_TOP lets a non-activity context launch the configured activity and
         * reuse it. The timeStamp extra is what handleIntent compares against its five-second
         * limit.
         */
        Intent prepare(Intent intent) {
            return intent.setFlags(
            		                Intent.FLAG_ACTIVITY_NEW_TASK
            		                | Intent.FLAG_ACTIVITY_CLEAR_TOP
            		                ).setClass(context, new NavigationSettings(context).getActivityClass())

            		                .putExtra("timeStamp", System.currentTimeMillis() );
        }




        public void startNews() {
            context.startActivity(buildIntent(Tab.NEWS));
        }

        public void startDownload(long downloadId) {
            context.startActivity(buildIntent(Tab.DOWNLOAD).putExtra(DownloadIdHolder.downloadIdKey, downloadId));
        }

        public void startLibrary(String playFile) {
            context.startActivity(buildIntent(Tab.LIBRARY).putExtra("play", playFile));
        }

    }



    public static final class IntentHandler {
        public IntentHandler(Context context, TabSwitcher tabOperator) {

            this.context = context;
            this.eventRouter = new DefaultActionDispatcher(context);

            this.tabSwitcher = tabOperator;
        }

        final Context context;

        private final DefaultActionDispatcher eventRouter;

        private final TabSwitcher tabSwitcher;

        /**
         * Returns early for a null intent or one without extras, then handles the intent as
         * described below.
         */
        public void handleIntent(Intent intent) {
            if (intent == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            boolean ignored = false;
            // getLong returns 0 when timeStamp is absent, and the check below skips a zero stamp,
            // so intents without a stamp are never treated as stale.
            long expiryStamp = extras.getLong("timeStamp");

            // Intents older than five seconds are stale and skipped
            if ((0L != expiryStamp)  && (System.currentTimeMillis() - expiryStamp >= 5000)) {
                ignored = true;
                Log.d("MainOperator.IntentHandler", "Ignored timeout Intent");
            }
            if (ignored) {
                return;
            }
            ActionDispatcher dispatcher = this.eventRouter;
            // The context must implement HandlerProvider; any other context throws
            // ClassCastException here.
            ActivityCommands.HandlerProvider handlerProvider = (ActivityCommands.HandlerProvider) context;
            // When IntentActions handles the intent, the tag and play extras below are not
            // processed.
            if (IntentActions.startFromIntent(dispatcher.resolver, intent).e(new ActionDispatcher.IntentDispatcher(dispatcher, handlerProvider, intent))) {
                return;
            }
            String tab = extras.getString("tag");
            if ((null != tab)&&(!TextUtils.isEmpty(tab))) {
                // A tag that names no Tab throws IllegalArgumentException, which is swallowed,
                // leaving the current tab unchanged.
                try {
                    this.tabSwitcher.setCurrentTabByTag(Tab.valueOf(tab));
                } catch (IllegalArgumentException e) {
                }
            }
            long downloadId = extras.getLong(MainIntents.DownloadIdHolder.downloadIdKey);
            String videoPath = extras.getString("play");
            if (null != videoPath && !TextUtils.isEmpty(videoPath)) {
                // new Handler() binds to the calling thread's looper; playback starts 1 ms later,
                // after this handling returns.
                new Handler().postDelayed(new DelayedPlayTask(this, videoPath), 1);
            }
        }

    }

}
