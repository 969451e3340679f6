/*
 * Final step of a list click. It takes the (adapter, link) pair from ItemPairMapper and sends an
 * OPEN_NEWS_ENTRY command carrying the link through the provider.
 */
package jp.co.ixnerex.toaster.news.refresh;

import jp.co.ixnerex.toaster.controller.ActivityCommands;

import scala.ab;
import scala.ar;
import scala.ay;

public final class OpenEntryHandler extends scala.e.f implements ar {

    private final ActivityCommands.HandlerProvider provider;

    public OpenEntryHandler(final ActivityCommands.HandlerProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object apply(final Object value) {
        final ay maybe_ = (ay) value;
        // A null pair makes this throw ab before any field is read.
        if (maybe_ == null) {
            throw new ab(maybe_);
        }
        final ay ay_ = maybe_;
        // Only the second element, the link, is used; the adapter in the pair is ignored.
        final FeedItemLink a_ = (FeedItemLink) ay_.b();

        return new ActivityCommands.CommandSender(this.provider).send(
                ActivityCommands.Command.OPEN_NEWS_ENTRY, a_);
    }

}
