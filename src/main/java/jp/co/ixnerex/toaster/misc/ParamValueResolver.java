/*
 * Supplies the value of one app-info parameter and appends it to the shared Uri.Builder, under the
 * name the incoming query gave for that key. _get compares the parameter with each QueryKeys value
 * in turn and returns the package name, the version name, the version code or the DrmCipher key.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toaster.settings.DrmCipher;
import scala.ab;
import scala.ar;
import scala.e_2;

public final class ParamValueResolver extends scala.e.f implements ar {
    private final QueryParamApplier queryParamApplier;
    private final e_2.f param;

    public ParamValueResolver(QueryParamApplier queryParamApplier, e_2.f param) {
        this.queryParamApplier = queryParamApplier;
        this.param = param;
    }

    @Override
    public final Object apply(Object o) {
        String p1 = (String) o;
        // p1 is the query map's value for this parameter's key and becomes the parameter name;
        // Uri.Builder encodes both the name and the value.
        return queryParamApplier.builder.appendQueryParameter(p1, _get());
    }

    protected String _get() {
        BrowserLauncher launcher = queryParamApplier.queryUriBuilder.launcher;
        e_2.f param = this.param;
        e_2.f packageName = BrowserLauncher.QueryKeys.MODULE$.PackageName();
        if (packageName == null ? param == null : packageName.equals(param)) {
            return launcher.context.getPackageName();
        }
        e_2.f versionName = BrowserLauncher.QueryKeys.MODULE$.VersionName();
        if (versionName == null ? param == null : versionName.equals(param)) {
            // May trigger the one-time PackageManager lookup cached in BrowserLauncher.
            return launcher.getPackageInfo().versionName;
        }
        e_2.f versionCode = BrowserLauncher.QueryKeys.MODULE$.VersionCode();
        if (versionCode == null ? param == null : versionCode.equals(param)) {
            // The int code is written as decimal text, so 42 becomes "42".
            return String.valueOf(launcher.getPackageInfo().versionCode);
        }
        e_2.f appElement = BrowserLauncher.QueryKeys.MODULE$.AppElement();
        if (appElement == null ? param == null : appElement.equals(param)) {
            return (new DrmCipher(launcher.context)).getKey();
        }
        // A value that matches none of the four QueryKeys ends in ab.
        throw new ab(param);
    }
}
