/*
 * Writes one NewsEntry's six fields into a caller-owned SharedPreferences.Editor under keys for
 * one index, without committing, so the caller must commit or apply the editor afterwards.
 */
package jp.co.ixnerex.toaster.news.feed;

import android.content.SharedPreferences;

import scala.aj;
import scala.collection.c.bj;

public final class ItemWriter {
    public final SharedPreferences.Editor editor;
    
    public ItemWriter(SharedPreferences.Editor editor) {
        super();
        this.editor = editor;
    }
    
    public final void writeItem(int index, NewsEntry item) {
        EntryTags entryTags = EntryTags.MODULE$;
        
        CacheKeys cacheKeys = CacheKeys.MODULE$;
        // Each key is derived from entryKey(index) and one EntryTags tag, the same pairs
        // NewsStore.load reads back, so changing a tag here breaks loading; writing an index again
        // overwrites that slot.
        String entry = CacheKeys.entryKey(index);
        
        this.editor
            .putLong(new bj().f(entry).f(entryTags.updated()).toString(),
                    item.updated)
            .putString(new bj().f(entry).f(entryTags.id()).toString(), item.id)
            .putString(new bj().f(entry).f(entryTags.title()).toString(), item.title)
            .putString(new bj().f(entry).f(entryTags.link()).toString(), item.link)
            .putString(new bj().f(entry).f(entryTags.summary()).toString(),
                    (String) item.summary.a(aj.MODULE$.d))
            .putLong(new bj().f(entry).f(entryTags.visited()).toString(),
                    item.visited);
    }
}
