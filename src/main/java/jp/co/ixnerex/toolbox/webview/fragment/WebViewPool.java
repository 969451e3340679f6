/*
 * Tracks the WebViews in use and those they replaced, and destroys replaced views one step later.
 * replace first destroys what an earlier replace left, then appends the current views to the
 * recycled list through g. clear replaces the views with ac.MODULE$ and then destroys the recycled
 * list at once.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

import android.view.View;
import android.webkit.WebView;

import scala.ac;
import scala.ad;
import scala.ar;
import scala.collection.immutable.o;
import scala.collection.immutable.x;
import scala.e.f;
import scala.e.w;

public final class WebViewPool
{
    ad<WebView> currentViews;
    o<WebView> recycledViews;

    private void destroyRecycled()
    {
        while (recycledViews.j()) {
            WebView view = recycledViews.s();
            recycledViews = (o) recycledViews.D();
            // Each view is hidden before destroy is called on it.
            view.setVisibility(View.GONE);
            view.destroy();
        }
    }

    public final void clear()
    {
        replace((ad) ac.MODULE$);
        destroyRecycled();
    }

    // Replaced views are kept until the next replacement and destroyed then.
    public final void replace(ad<WebView> newViews)
    {
        // Destroying first frees views recycled by an earlier replace, while the views being
        // replaced now stay alive until the next replace or clear.
        destroyRecycled();
        final class ViewAppender extends f implements ar
        {
            @Override
            public final Object apply(Object v1)
            {
                WebView view = (WebView) v1;
                recycledViews = recycledViews.a(view);
                return w.a;
            }
        }

        currentViews.g(new ViewAppender());
        // Assigned only after the appender has received the old views. Swapping these steps would
        // recycle the new views instead.
        currentViews = newViews;
    }

    public WebViewPool()
    {
        currentViews = (ad<WebView>) (ad) ac.MODULE$;
        recycledViews = (o<WebView>) (o) x.MODULE$;
    }
}
