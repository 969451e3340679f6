/*
 * Reads and updates a news feed cached in SharedPreferences: a count under sizeKey, feed-level
 * updated, id, title and link values, and a set of fields per entry index. load rebuilds a
 * NewsFeed from those values, with EntryMapper reading one entry per index using the keys
 * ItemWriter writes. markVisited finds an entry's position in a caller-supplied collection and
 * rewrites that stored slot with a new visited time.
 */
package jp.co.ixnerex.toaster.news.feed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import scala.ac;
import scala.ad;
import scala.ar;
import scala.as;
import scala.collection.ab;
import scala.collection.c.bj;
import scala.e.aj;
import scala.e.x;
import scala.n;

public final class NewsStore {
    public final SharedPreferences prefs;
    /**
     * Refers to the same SharedPreferences instance as prefs.
     */
    public final SharedPreferences prefsAlias;
    
    public NewsStore(SharedPreferences prefs) {
        super();
        this.prefs = prefs;
        this.prefsAlias = prefs;
    }
    
    /**
     * Copies the entry at index with only visited replaced and writes it back to the same slot;
     * commit() blocks until the write is persisted, and its result is ignored.
     */
    private final void updateItem(int index, long visited, ab items) {
        SharedPreferences.Editor editor = this.prefs.edit();
        ItemWriter writer = new ItemWriter(editor);
        NewsEntry item = (NewsEntry) items.i(index);
        writer.writeItem(index, NewsEntry.of(item.updated, item.id, item.title, item.link, item.summary, visited));
        editor.commit();
    }
    
    /**
     * A missing size key yields 0, so a store that was never written reads as empty.
     */
    private int getCount() {
        return prefs.getInt(CacheKeys.MODULE$.sizeKey, 0);
    }
    
    public final String getString(String key) {
        String value = prefs.getString(key, (String) null);
        // A missing key or a stored null becomes the empty string, so id, title and link in loaded
        // data are never null.
        return value == null ? "" : value;
    }
    
    public final boolean isEmpty() {
        // A negative stored count also counts as empty.
        return getCount() <= 0;
    }
    
    /**
     * The position from items.g is used as the storage index, so items must be in the same order
     * as the stored slots; a negative position writes nothing and returns false.
     */
    public final boolean markVisited(n item, long visited, ab items) {
        int index = items.g(item);
        if (index >= 0) {
            updateItem(index, visited, items);
            return true;
        }
        return false;
    }
    
    public final NewsFeed load() {
        CacheKeys cacheKeys = CacheKeys.MODULE$;
        int count = getCount();
        SharedPreferences prefs = this.prefs;
        CacheKeys cacheKeys2 = CacheKeys.MODULE$;
        // Feed-level keys come from CacheKeys.valueName, while entry keys come from entryKey plus
        // a tag; a missing updated time reads as 0.
        long updated = prefs.getLong(CacheKeys.valueName(cacheKeys.updated()), 0);
        CacheKeys cacheKeys3 = CacheKeys.MODULE$;
        String id = getString(CacheKeys.valueName(cacheKeys.id()));
        CacheKeys cacheKeys4 = CacheKeys.MODULE$;
        String title = getString(CacheKeys.valueName(cacheKeys.title()));
        CacheKeys cacheKeys5 = CacheKeys.MODULE$;
        String link = getString(CacheKeys.valueName(cacheKeys.link()));
        aj rangeOps = aj.MODULE$;
        scala.aj predef = scala.aj.MODULE$;
        // Reads the entry at one index, defaulting missing longs to 0 and strings to empty.
        final class EntryMapper extends scala.e.f implements ar
        {
            @Override
            public final Object apply(Object _index) {
                int index = x.e(_index);
                NewsStore store = NewsStore.this;
                EntryTags entryTags = EntryTags.MODULE$;
                CacheKeys cacheKeys = CacheKeys.MODULE$;
                String entry = CacheKeys.entryKey(index);
                long updated = store.prefs.getLong(new bj().f(entry).f(entryTags.updated()).toString(), 0);
                String id = store.getString(new bj().f(entry).f(entryTags.id()).toString());
                String title = store.getString(new bj().f(entry).f(entryTags.title()).toString());
                String link = store.getString(new bj().f(entry).f(entryTags.link()).toString());
                String summary0 = new bj().f(entry).f(entryTags.summary()).toString();
                String summary = store.prefs.getString(summary0, (String) null);
                // Unlike the other text fields, an empty or missing summary becomes ac.MODULE$ and
                // only a non-empty one is wrapped in as, so "no summary" stays distinguishable
                // from text.
                ad summary2 = TextUtils.isEmpty(summary) ? ac.MODULE$ : new as(summary);
                long visited = store.prefs.getLong(new bj().f(entry).f(entryTags.visited()).toString(), 0);
                return new NewsEntry(updated, id, title, link, summary2, visited);
            }
        }
        // The number of entries comes from getCount, so if the size key exceeds the slots actually
        // written, the extra entries load with 0 times and empty strings.
        ab arr = aj.a(count).b(new EntryMapper(), scala.collection.immutable.k.MODULE$.a());
        return new NewsFeed(updated, id, title, link, arr);
    }
}
