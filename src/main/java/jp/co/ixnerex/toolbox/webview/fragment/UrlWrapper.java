/*
 * Turns a URL string into a ViewStateKey. WebFragmentHelper.mapUrls passes it to the host's URLs.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import scala.ar;
import scala.e.f;

public final class UrlWrapper extends f implements ar
{
    @Override
    public final Object apply(Object v1)
    {
        String url = (String) v1;
        return new ViewStateKey(url);
    }
}
