/*
 * No-argument function posted to the UI handler that reloads the list adapter of the fragment
 * reached through PostToHandler and PreferenceListener.
 */
package jp.co.ixnerex.toaster.news.refresh;

import scala.ar;
import scala.e.w;

// Class ---------------------------------
public final class ReloadTask extends scala.e.d implements ar {

    public static final long serialVersionUID = 0L;

    // constructor -----------------------
    public ReloadTask(final PostToHandler postToHandler) {
        this.postToHandler = postToHandler;
    }

    // postToHandler reference
    private final PostToHandler postToHandler;

    // Code ------------------------------
    @Override
    public final Object apply() {
        // apply, applyReload and apply$mcV$sp all end in the single loadAdapter call in
        // apply$mcV$sp.
        applyReload();
        return w.a;
    }

    public void applyReload() {
        apply$mcV$sp();
    }

    @Override
    public void apply$mcV$sp() {
        this.postToHandler.listener().fragment().loadAdapter();
    }

}
