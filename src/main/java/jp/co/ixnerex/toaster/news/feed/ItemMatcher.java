/*
 * Tests whether a given NewsEntry equals the captured item through NewsEntry.equals, where a null
 * argument matches only a null captured item.
 */
package jp.co.ixnerex.toaster.news.feed;

import scala.ar;

public final class ItemMatcher extends scala.e.f implements ar {
    private final NewsEntry item;
    
    public ItemMatcher(NewsEntry item) {
        super();
        this.item = item;
    }
    
    @Override
    public final Object apply(Object other) {
        NewsEntry other2 = (NewsEntry) other;
        return other2 == null ? item == null : other2.equals(item);
    }
}
