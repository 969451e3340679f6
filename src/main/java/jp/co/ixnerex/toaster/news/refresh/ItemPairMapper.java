/*
 * Maps a NewsAdapter to a pair of the adapter and a FeedItemLink built from its loaded feed and
 * the clicked row position.
 */
package jp.co.ixnerex.toaster.news.refresh;

import scala.ar;
import scala.ay;

public final class ItemPairMapper extends scala.e.f implements ar {

    private final ItemClickHandler click;

    public ItemPairMapper(final ItemClickHandler click) {
        this.click = click;
    }

    @Override
    public Object apply(final Object value) {
        final NewsAdapter adapter = (NewsAdapter) value;
        // OpenEntryHandler reads only the second element of this pair.
        return new ay<>(adapter,
                new FeedItemLink(
                        adapter.settings, this.click.position));
    }

}
