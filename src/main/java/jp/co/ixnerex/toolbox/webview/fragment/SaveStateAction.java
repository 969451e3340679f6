/*
 * Applied to a ViewStateKey, hands a StateSaver for that key and the output Bundle to g on the
 * host's views. WebFragmentHelper.saveInstanceState passes it to g on the host's states.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.os.Bundle;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class SaveStateAction extends f implements ar
{
    private final WebFragmentHost host;
    private final Bundle bundle;

    public SaveStateAction(WebFragmentHost host, Bundle bundle)
    {
        this.host = host;
        this.bundle = bundle;
    }

    @Override
    public final Object apply(Object v1)
    {
        ViewStateKey key = (ViewStateKey) v1;
        host.getViews().g(new StateSaver(key, bundle));
        return w.a;
    }
}
