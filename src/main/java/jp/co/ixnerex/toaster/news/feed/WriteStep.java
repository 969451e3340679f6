/*
 * Writes the item through the shared ItemWriter at the index given as the first argument and
 * returns index + 1, so feeding each result back in fills consecutive slots.
 */
package jp.co.ixnerex.toaster.news.feed;

import scala.ar;
import scala.e.x;

public final class WriteStep extends scala.e.m implements ar {
    private final ItemWriter writer;
    
    public WriteStep(ItemWriter writer) {
        super();
        this.writer = writer;
    }
    
    @Override
    public final Object apply(Object _index, Object _item) {
        int index = x.e(_index);
        NewsEntry item = (NewsEntry) _item;
        writer.writeItem(index, item);
        return index + 1;
    }
}
