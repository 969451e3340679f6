/*
 * Tests whether a given NewsEntry has the same id as the captured item, treating two null ids as
 * equal; a non-NewsEntry argument fails the cast.
 */
package jp.co.ixnerex.toaster.news.feed;

import scala.ar;

public final class IdMatcher extends scala.e.f implements ar {
    private final NewsEntry item;
    
    public IdMatcher(NewsEntry item) {
        super();
        this.item = item;
    }
    
    @Override
    public final Object apply(Object other) {
        NewsEntry other2 = (NewsEntry) other;
        String a = other2.id;
        String b = item.id;
        
        return a == null ? b == null : a.equals(b);
    }
}
