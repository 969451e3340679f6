/*
 * Adapts a two-argument dialog click callback to one that takes only the clicked index: the dialog
 * argument is ignored and which becomes an int through x.e before the call.
 */
package jp.co.ixnerex.toolbox.intent;

import scala.ar;
import scala.e.m;
import scala.e.w;
import scala.e.x;
import scala.n;

public final class ClickAdapter extends m implements ar {

    private final n                                    callback;

    public ClickAdapter(final n callback) {
        this.callback = callback;
    }

    @Override
    public final Object apply(final Object dialog, final Object which) {
        final int index = x.e(which);
        callback.apply$mcVI$sp(index);
        return w.a;
    }

}
