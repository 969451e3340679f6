package jp.co.ixnerex.toaster.news.service;

import android.content.Context;
import android.util.Log;

/**
 * Entry to the news service: builds the controller over a context, and logs.
 */
public final class NewsUtil {
    public static final NewsUtil MODULE$ = new NewsUtil();

    private static final String TAG = "NewsService";

    private NewsUtil() {
    }

    public static NewsController create(Context context) {
        return new NewsController(context);
    }

    /** Debug log; the message is built only when debug logging is on. */
    public void log(scala.h<?> message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.valueOf(message.apply()));
        }
    }
}
