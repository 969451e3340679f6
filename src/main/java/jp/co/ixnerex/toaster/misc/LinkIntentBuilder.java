package jp.co.ixnerex.toaster.misc;

import android.content.Intent;
import android.content.pm.PackageManager;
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

/**
 * Builds and starts the intent for a package name found in a link's parameters. With a "uri"
 * parameter, it opens that Uri as a VIEW intent limited to the package. Without one, it asks
 * PackageManager for the package's launch intent. Either intent goes to the toolbox launcher's
 * startSafely, whose result apply returns.
 */
public final class LinkIntentBuilder extends scala.e.f implements ar {
    private final LinkResultHandler handler;
    private final u params;

    public LinkIntentBuilder(final LinkResultHandler handler, final u params) {
        super();
        this.handler = handler;
        this.params = params;
    }

    @Override
    public final Object apply(final Object value) {
        final String pkgName = (String) value;
        final ad uriOption = params.e(LinkRouter.LinkConstants.MODULE$.uriKey).a(new UriParser());
        final ActivityLauncher launcher = LauncherFactory.create(handler.router.context);
        final LinkRouter router = handler.router;
        final Intent intent;
        // A value of type as holds the parsed Uri in field a, ac.MODULE$ stands for no uri
        // parameter, and any other value throws ab.
        if (uriOption instanceof as) {
            final Uri uri = (Uri) ((as) uriOption).a;
            // The two extras, keyed with the android.provider.Browser names, pass this app's
            // package name as the application id and request a new tab.
            intent = new Intent("android.intent.action.VIEW", uri)
                    .setPackage(pkgName)
                    .putExtra("com.android.browser.application_id", router.context.getPackageName())
                    .putExtra("create_new_tab", true);
        } else if (ac.MODULE$.equals(uriOption)) {
            // getLaunchIntentForPackage returns null for a package that is not installed or has no
            // launcher activity.
            final PackageManager packageManager = router.context.getPackageManager();
            // falls back to an empty intent when the package has no launcher
            intent = (Intent) ae.a(packageManager.getLaunchIntentForPackage(pkgName))
                    .a(new NewIntentFactory());
        } else {
            throw new ab(uriOption);
        }

        return launcher.startSafely(intent);
    }
}
