/*
 * Casts its argument to WindowTransportable and calls setWindowTransported; TransportViewFunction
 * applies it to each newly created WebView.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.e.w;

public final class MarkTransportedFunction extends scala.e.f implements ar
{
    @Override
    public final Object apply(final Object o) {
        ((WindowCreationListener.WindowTransportable)o).setWindowTransported();
        return w.a;
    }
}
