/*
 * Receives the parameter map parsed from a link and looks up packageKey through params.e. The
 * outcome goes through g to a LinkIntentBuilder, which also gets the whole map so it can read the
 * uri entry. apply returns w.a.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;
import scala.collection.immutable.u;
import scala.e.w;

public final class LinkResultHandler extends scala.e.f implements ar {
    final LinkRouter router;

    public LinkResultHandler(final LinkRouter router) {
        super();
        this.router = router;
    }

    @Override
    public final Object apply(final Object value) {
        final u params = (u) value;
        params.e(LinkRouter.LinkConstants.MODULE$.packageKey)
                .g(new LinkIntentBuilder(this, params));
        return w.a;
    }
}
