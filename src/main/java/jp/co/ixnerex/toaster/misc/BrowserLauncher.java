/*
 * Holds the context, logger and cached PackageInfo that the link-launch helpers share, plus two
 * singletons of key names. QueryKeys defines the app-info values that may be appended to a
 * launched URL. BrowseUrlKeys holds the path that marks a handled link and the set of query keys a
 * link may carry. Helpers read context and logger directly and call getPackageInfo for version
 * data.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Context;
import android.content.pm.PackageInfo;

import jp.co.ixnerex.toolbox.log.TaggedLogger;
import scala.collection.bk;
import scala.collection.c.bj;
import scala.collection.immutable.p;
import scala.e_2;

public final class BrowserLauncher {

    public static final class QueryKeys extends e_2 {
        /**
         * Declared before the static block because static initializers run in textual order, so
         * this null initializer runs first and the constructor then sets the instance; reversed,
         * the field would end up null.
         */
        public static QueryKeys MODULE$ = null;
        private final e_2.f PackageName;
        private final e_2.f VersionName;
        private final e_2.f VersionCode;
        private final e_2.f AppElement;

        static {
            new QueryKeys();
        }

        public QueryKeys() {
            super((byte) 0);
            MODULE$ = this;
            PackageName = newQueryValue("packageName");
            VersionName = newQueryValue("versionName");
            VersionCode = newQueryValue("versionCode");
            AppElement = newQueryValue("appElement");
        }

        private e_2.f newQueryValue(String value) {
            // Each key is registered through c with a name formed by bj from "query_" and the
            // given value.
            return c((new bj()).f("query_").f(value).toString());
        }

        public final e_2.f PackageName() { return PackageName; }

        public final e_2.f VersionName() { return VersionName; }

        public final e_2.f VersionCode() { return VersionCode; }

        public final e_2.f AppElement() { return AppElement; }
    }

    public static final class BrowseUrlKeys {
        public static BrowseUrlKeys MODULE$ = null;
        final String prefix;
        final String BrowseUrl;
        final String BrowserPackage;
        // クエリで受け付けるキー（QueryKeys の各値、browser_package、browse_url）
        final bk<String> browserPackages;

        static {
            new BrowseUrlKeys();
        }

        public BrowseUrlKeys() {
            MODULE$ = this;
            prefix = "/about/";
            BrowseUrl = "browse_url";
            BrowserPackage = "browser_package";
            // Reading QueryKeys.MODULE$ here runs the QueryKeys static setup first, so the field
            // is already set. PairMatchMapper tests each incoming key against the strings
            // collected here.
            browserPackages = ((scala.collection.immutable.o) QueryKeys.MODULE$.b().o_().b(
                new EnumValueToString(), p.MODULE$.a()))
                    .a((Object) "browser_package")
                    .a((Object) "browse_url");
        }
    }

    private PackageInfo packageInfo;
    /**
     * Volatile, so that the unlocked check in getPackageInfo also sees the packageInfo written
     * before the flag was set.
     */
    private volatile boolean packageInfoLoaded;
    public final Context context;
    final TaggedLogger logger;

    public BrowserLauncher(Context context) {
        this.context = context;
        this.logger = TaggedLogger.tagFor(this);
    }

    private PackageInfo loadPackageInfo() {
        try {
            synchronized (this) {
                // Checked again under the lock so that two threads passing the fast path together
                // load only once.
                if (!packageInfoLoaded) {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // Set only after a successful lookup; if the PackageManager call throws, the
                    // flag stays false and the next call tries again.
                    packageInfoLoaded = true;
                }
            }
            return packageInfo;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Once loaded, this skips the lock; otherwise loadPackageInfo runs. ParamValueResolver calls
     * it for versionName and versionCode.
     */
    final PackageInfo getPackageInfo() {
        if (packageInfoLoaded) {
            return packageInfo;
        } else {
            return loadPackageInfo();
        }
    }

    // 検査例外（NameNotFoundException など）をそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
