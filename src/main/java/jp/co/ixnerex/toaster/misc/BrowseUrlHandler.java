/*
 * Receives the parsed query map of an about link, logs it, and starts the launch from its
 * browse_url entry.
 */
package jp.co.ixnerex.toaster.misc;

import android.os.Bundle;

import scala.ar;
import scala.collection.immutable.u;
import scala.e.w;

public final class BrowseUrlHandler extends scala.e.f implements ar {
    final BrowserLauncher launcher;
    public final Bundle bundle;

    public BrowseUrlHandler(BrowserLauncher launcher, Bundle bundle) {
        this.launcher = launcher;
        this.bundle = bundle;
    }

    @Override
    public final Object apply(Object o) {
        u p1 = (u) o;
        BrowserLauncher launcher = this.launcher;
        launcher.logger.debug(p1.a("\n"));
        // QueryUriBuilder turns the browse_url entry into a Uri and reads this same map for
        // parameter names, and LaunchAttempt gets the map and this handler's bundle.
        p1.e(BrowserLauncher.BrowseUrlKeys.MODULE$.BrowseUrl)
            .a(new QueryUriBuilder(launcher, p1))
                .g(new LaunchAttempt(this, p1));
        return w.a;
    }
}
