/*
 * Opens a built Uri with an ACTION_VIEW intent that carries an application_id extra and, when the
 * query gave a browser_package, is limited to that package. After a failed launch the loop repeats
 * while key.c() holds, with key reset to ac.MODULE$.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Intent;
import android.net.Uri;

import jp.co.ixnerex.toolbox.intent.ActivityLauncher;
import jp.co.ixnerex.toolbox.intent.LauncherFactory;
import scala.ab;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.ar;
import scala.as;
import scala.collection.immutable.u;
import scala.e.w;

public final class LaunchAttempt extends scala.e.f implements ar {
    private final u candidates;
    private final BrowseUrlHandler handler;

    public LaunchAttempt(BrowseUrlHandler handler, u candidates) {
        this.handler = handler;
        this.candidates = candidates;
    }

    @Override
    public final Object apply(Object o) {
        Uri p1 = (Uri) o;
        handler.launcher.logger.debug(p1.toString());
        ad key = candidates.e(BrowserLauncher.BrowseUrlKeys.MODULE$.BrowserPackage);

        // 指定パッケージで起動できなければ、パッケージ指定なしでもう一度試す
        do {
            ActivityLauncher launcher = LauncherFactory.create(handler.launcher.context);
            Intent intent = new Intent(Intent.ACTION_VIEW, p1);
            // The extra is rebuilt from the bundle on each pass, so a pass without a package does
            // not inherit the previous pass's narrowing.
            ad extra = ae.a(handler.bundle).b(new ApplicationIdExtractor());
            if (!ac.MODULE$.equals(key)) {
                if (!(key instanceof as)) {
                    // Any key that is neither ac.MODULE$ nor an as ends in ab.
                    throw new ab(key);
                }
                String pkg = (String) ((as) key).a;
                intent.setPackage(pkg);
                // With a package set, ExpectedStringPredicate(pkg) is applied to the bundle's
                // normalized id through c.
                extra = extra.c(new ExpectedStringPredicate(pkg));
            }
            // PackageNameSupplier, which yields this app's package name, is handed to a, and the
            // String result becomes the application_id extra.
            String packageName = (String) extra.a(new PackageNameSupplier(handler.launcher));
            intent.putExtra("com.android.browser.application_id", packageName);
            boolean result = launcher.startSafely(intent);
            if (result) return w.a;
            // Resetting key to ac.MODULE$ makes the next pass skip setPackage; when key.c() is
            // false the loop ends without a launch.
            if (key.c()) {
                key = ac.MODULE$;
            } else {
                break;
            }
        } while (true);

        return w.a;
    }
}
