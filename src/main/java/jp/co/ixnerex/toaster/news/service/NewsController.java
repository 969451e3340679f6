package jp.co.ixnerex.toaster.news.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.news.feed.NewsStore;
import jp.co.ixnerex.toaster.news.feed.NewsStoreProvider;

import scala.ac;
import scala.ad;
import scala.as;
import scala.ay;
import scala.e.am;
import scala.e.v;
import scala.e_2;

/**
 * The news service's state over one context: the stored feed, the stamps the service judges its
 * jobs by (kept in prefs "siteNewsState", apart from the feed so that stamping does not reload the
 * list), the refresh mode, and the way to start the service.
 */
public final class NewsController {
    /** Time between two ordinary refreshes. */
    public static final long REFRESH_INTERVAL = 6L * 60 * 60 * 1000;

    private static final String statePrefsName = "siteNewsState";
    private static final String refreshModeKey = "refreshMode";
    /** Overrides R.string.siteUrl_feed when set. */
    public static final String feedUrlKey = "siteUrl_feed";

    public final Context context;
    public final Keys keys = Keys.MODULE$;
    public final RefreshMode refreshMode = RefreshMode.MODULE$;
    private final SharedPreferences state;
    private final Timestamps timestamps;
    private final Prefs prefs;

    public NewsController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.state = this.context.getSharedPreferences(statePrefsName, 0);
        this.timestamps = new Timestamps();
        this.prefs = new Prefs();
    }

    public Timestamps timestamps() {
        return timestamps;
    }

    public Prefs getPrefs() {
        return prefs;
    }

    public NewsStore newsStore() {
        return NewsStoreProvider.MODULE$.getStore(context);
    }

    public String feedUrl() {
        return state.getString(feedUrlKey, context.getString(R.string.siteUrl_feed));
    }

    /** (time of the last refresh, if any, as a boxed Long; the refresh mode) */
    public ay<ad<Object>, e_2.f> refreshState() {
        ad<Date> last = timestamps.get(keys.LastRefresh());
        ad<Object> lastTime = last instanceof as
                ? (ad<Object>) new as<Object>(Long.valueOf(((Date) ((as<Date>) last).a).getTime()))
                : (ad<Object>) (ad) ac.MODULE$;
        return new ay<ad<Object>, e_2.f>(lastTime, prefs.getRefreshMode());
    }

    /**
     * An EnforceRefresh mode is always due; otherwise the interval must have passed since lastTime
     * (or the clock went back before it). now is read once into nowRef, bitmap bit 1 marking it read.
     */
    public boolean isRefreshDue(e_2.f mode, long lastTime, v nowRef, am bitmap) {
        if (mode == refreshMode.EnforceRefresh()) {
            return true;
        }
        if ((bitmap.a & 1) == 0) {
            nowRef.a = System.currentTimeMillis();
            bitmap.a = (byte) (bitmap.a | 1);
        }
        final long now = nowRef.a;
        return now < lastTime || now - lastTime >= REFRESH_INTERVAL;
    }

    /** The wake-up time for the next refresh after one at lastTime. */
    public long nextRefreshTime(e_2.f mode, long lastTime) {
        return mode == refreshMode.EnforceRefresh() ? System.currentTimeMillis() : lastTime + REFRESH_INTERVAL;
    }

    /** Records a finished refresh attempt (with or without success) and falls back to the interval mode. */
    void refreshDone(boolean stored) {
        final Date now = new Date();
        if (stored) {
            timestamps.set(keys.StoreUpdated(), now);
        }
        timestamps.set(keys.LastRefresh(), now);
        prefs.setRefreshMode(refreshMode.Interval());
    }

    public void startNewsService() {
        NewsServiceStarter.MODULE$.startNewsService(context);
    }

    public void start() {
        startNewsService();
    }

    /** Stamp keys. */
    public static final class Keys extends e_2 {
        public static final Keys MODULE$ = new Keys();

        private final e_2.f BarNotified;
        private final e_2.f StoreUpdated;
        private final e_2.f EnforceRefresh;
        private final e_2.f LastRefresh;

        private Keys() {
            super(0);
            BarNotified = Value();
            StoreUpdated = Value();
            EnforceRefresh = Value();
            LastRefresh = Value();
        }

        public e_2.f BarNotified() { return BarNotified; }
        public e_2.f StoreUpdated() { return StoreUpdated; }
        public e_2.f EnforceRefresh() { return EnforceRefresh; }
        public e_2.f LastRefresh() { return LastRefresh; }
    }

    /** Refresh modes: refresh when the interval has passed, or at once. */
    public static final class RefreshMode extends e_2 {
        public static final RefreshMode MODULE$ = new RefreshMode();

        private final e_2.f Interval;
        private final e_2.f EnforceRefresh;

        private RefreshMode() {
            super(0);
            Interval = Value();
            EnforceRefresh = Value();
        }

        public e_2.f Interval() { return Interval; }
        public e_2.f EnforceRefresh() { return EnforceRefresh; }
    }

    /** Dates stored under the key names, as epoch milliseconds. */
    public final class Timestamps {
        public ad<Date> get(e_2.f key) {
            final String name = key.toString();
            return state.contains(name) ? new as<Date>(new Date(state.getLong(name, 0))) : (ad<Date>) (ad) ac.MODULE$;
        }

        public void set(e_2.f key, Date date) {
            state.edit().putLong(key.toString(), date.getTime()).commit();
        }
    }

    public final class Prefs {
        public e_2.f getRefreshMode() {
            return refreshMode.EnforceRefresh().toString().equals(state.getString(refreshModeKey, null))
                    ? refreshMode.EnforceRefresh() : refreshMode.Interval();
        }

        /** EnforceRefresh also stamps the time it was asked for. */
        public void setRefreshMode(e_2.f mode) {
            final SharedPreferences.Editor editor = state.edit().putString(refreshModeKey, mode.toString());
            if (mode == refreshMode.EnforceRefresh()) {
                editor.putLong(keys.EnforceRefresh().toString(), System.currentTimeMillis());
            }
            editor.commit();
        }
    }
}
