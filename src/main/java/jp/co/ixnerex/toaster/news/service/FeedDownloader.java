/*
 * Runs one refresh. `download` fetches the feed over HTTP with 30-second timeouts, turns any
 * status but 200 into an `IOException`, and hands the body to `FeedParser`. `store` then merges
 * the parsed feed with the stored one and rewrites the store's prefs. Parse and network failures
 * are only logged. The `finally` in `run` always reports back through `controller.refreshDone`, so
 * each attempt is stamped whatever its outcome.
 */
package jp.co.ixnerex.toaster.news.service;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.ixnerex.toaster.news.feed.CacheKeys;
import jp.co.ixnerex.toaster.news.feed.FeedEntryMerger;
import jp.co.ixnerex.toaster.news.feed.FeedParser;
import jp.co.ixnerex.toaster.news.feed.ItemWriter;
import jp.co.ixnerex.toaster.news.feed.NewsFeed;
import jp.co.ixnerex.toaster.news.feed.NewsStore;
import jp.co.ixnerex.toaster.news.feed.StreamXmlLoader;
import jp.co.ixnerex.toaster.news.feed.WriteStep;

import scala.collection.ab;
import scala.collection.immutable.k;
import scala.g.b_2;
import scala.g.d_2;
import scala.g.i;

/**
 * One refresh: downloads the Atom feed, parses it, carries the visited times of the stored entries
 * over and replaces the store with it. A feed that cannot be had or parsed leaves the store as it
 * is. Either way the refresh is stamped, so the service does not retry before the next interval.
 */
public final class FeedDownloader implements Runnable {
    /**
     * Used for both the connect and the read timeout, so a stalled server ends the attempt with an
     * `IOException` after 30 seconds.
     */
    private static final int TIMEOUT = 30 * 1000;

    private final NewsController controller;

    public FeedDownloader(NewsController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Becomes true only after `store` returns normally, so an exception thrown while storing
        // is still reported as a refresh without an update.
        boolean stored = false;
        try {
            final b_2<Throwable, NewsFeed> result = download(controller.feedUrl());
            // A result of type `i` carries the parsed feed in its field `a`; otherwise `a` holds
            // the parse failure.
            if (result instanceof i) {
                store(controller.newsStore(), (NewsFeed) ((i<Throwable, NewsFeed>) result).a);
                stored = true;
            } else {
                final Throwable failure = (Throwable) ((d_2<Throwable, NewsFeed>) result).a;
                // The message is built inside `apply`, so the string is made only when
                // `NewsUtil.log` finds debug logging enabled.
                NewsUtil.MODULE$.log(new scala.e.a_2() {
                    @Override
                    public Object apply() {
                        return "Feed not parsed: " + failure;
                    }
                });
            }
        } catch (final IOException e) {
            NewsUtil.MODULE$.log(new scala.e.a_2() {
                @Override
                public Object apply() {
                    return "Feed not downloaded: " + e;
                }
            });
        } finally {
            // Runs after success, parse failure, `IOException` or an unchecked exception alike.
            // `refreshDone` stamps `LastRefresh` every time and `StoreUpdated` only when `stored`
            // is true, then sets the mode back to `Interval`, so a failed attempt also uses up an
            // `EnforceRefresh` request.
            controller.refreshDone(stored);
        }
    }

    private static b_2<Throwable, NewsFeed> download(String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            final int status = connection.getResponseCode();
            // For example, a 404 or 304 is thrown here and logged in `run` like a network failure.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            final InputStream stream = connection.getInputStream();
            try {
                return FeedParser.parseFeed(new StreamXmlLoader(stream));
            } finally {
                // This closes before `disconnect` in the outer `finally`, even when parsing
                // throws.
                stream.close();
            }
        } finally {
            // Reached even when `getResponseCode` throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }

    /** Writes the header keys, the entries and their count in one commit. */
    private static void store(NewsStore store, NewsFeed feed) {
        // The old feed is loaded before the editor clears anything, so `FeedEntryMerger` sees the
        // previous entries alongside the new feed.
        final NewsFeed stored = store.load();
        final ab<Object> entries = (ab<Object>) feed.entries.b(new FeedEntryMerger(feed, stored), k.MODULE$.a());
        // `clear` drops every key, so entries missing from the new feed do not linger. The clear
        // and the new values are applied together at commit.
        final SharedPreferences.Editor editor = store.prefs.edit().clear();
        // Starts from 0 and passes a `WriteStep` over the same editor; the returned number is
        // saved under `sizeKey` as the entry count.
        final int count = (Integer) entries.c(Integer.valueOf(0), new WriteStep(new ItemWriter(editor)));
        // The header values go into the same editor as the entries, so one synchronous commit
        // writes them all.
        editor.putLong(CacheKeys.valueName(CacheKeys.MODULE$.updated()), feed.updated)
                .putString(CacheKeys.valueName(CacheKeys.MODULE$.id()), feed.id)
                .putString(CacheKeys.valueName(CacheKeys.MODULE$.title()), feed.title)
                .putString(CacheKeys.valueName(CacheKeys.MODULE$.link()), feed.link)
                .putInt(CacheKeys.MODULE$.sizeKey, count)
                .commit();
    }
}
