/*
 * Declares a storage source by its context and directory listing, plus small function objects that
 * work out app storage paths. ExternalDataPath formats the app's "Android/data/<package>/files"
 * path. ExternalDirs maps the app's external files directory to a path relative to a given root.
 * PathPairer, SuffixFilter and PairToFile carry a string together with a root path as one ay
 * value. ChildFileMapper resolves names under a root.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;
import android.os.Build;

import java.io.File;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.ar;
import scala.as;
import scala.ay;
import scala.collection.immutable.an;

public interface StorageSource {
    ad<String> listDirectories();
    Context getContext();

    public static final class SdkCheck extends scala.e.f implements ar {
        @Override
        public final Object apply(final Object dummy) {
            // The argument is ignored; API level 8 is the first that offers
            // Context.getExternalFilesDir, which ExternalDirs calls.
            return 8 <= Build.VERSION.SDK_INT;
        }
    }

    public static final class ExternalDataPath extends scala.e.a_2 implements ar {
        private final StorageSource source;

        public ExternalDataPath(final StorageSource source) {
            this.source = source;
        }

        @Override
        public final Object apply() {
            final StorageSource delegate = source;
            // Example: for package name p the path text is "Android/data/p/files", with no leading
            // slash.
            return new as<>((new an(aj.a("Android/data/%s/files")))
                    .format(aj.a((Object) new Object[] {
                            delegate.getContext().getPackageName()
                    })));
        }
    }

    public static final class ExternalDirs extends scala.e.f implements ar {
        private final StorageSource source;

        public ExternalDirs(final StorageSource source) {
            this.source = source;
        }

        public static final class RelativePathMapper extends scala.e.f implements ar {
            private final File root;

            public RelativePathMapper(final File root) {
                this.root = root;
            }

            // Path of the given file relative to root, or an empty option when it lies outside root.
            @Override
            public final Object apply(final Object o) {
                final File src = (File) o;
                final String srcAbsPath = src.getAbsolutePath();
                if (srcAbsPath.startsWith(root.getAbsolutePath())) {
                    // URI relativize yields the part after root: root /mnt/sdcard and file
                    // /mnt/sdcard/Android/data/p/files give Android/data/p/files, with a trailing
                    // slash when the file is an existing directory.
                    final String relativePath = root.toURI()
                            .relativize(src.toURI())
                            .getPath();
                    return new as<>('/' == scala.e.x.b((new an(aj.a(relativePath))).E())
                            ? (new an(aj.a(relativePath))).d(1)
                            : relativePath);
                } else {
                    return ac.MODULE$;
                }
            }
        }

        @Override
        public final Object apply(final Object o) {
            final File realRoot = (File) o;
            // getExternalFilesDir(null) can return null when shared storage is unavailable; ae.a
            // wraps that result, and its b method receives a RelativePathMapper for the given
            // root.
            return ae.a(
                    source.getContext().getExternalFilesDir(null))
                            .b(new RelativePathMapper(realRoot));
        }
    }

    public static final class PathPairer extends scala.e.f implements ar {
        private final File root;

        public PathPairer(final File root) {
            this.root = root;
        }

        @Override
        public final Object apply(final Object o) {
            final String target = (String) o;
            // The string goes first and the root's absolute path second; SuffixFilter and
            // PairToFile read them back as a() and b() in that order.
            return new ay<>(target, root.getAbsolutePath());
        }
    }

    public static final class SuffixFilter extends scala.e.f implements ar {
        @Override
        public final Object apply(final Object o) {
            final ay pair = (ay) o;
            if (null == pair) {
                // A null value raises ab carrying it, instead of failing later with a
                // NullPointerException.
                throw new ab(pair);
            }
            final String suffix = (String) pair.a();
            final String fullPath = (String) pair.b();
            // Example: from PathPairer with target Android/data/p/files and root
            // /mnt/sdcard/Android/data/p/files this is true; the test is a plain string suffix
            // match.
            return fullPath.endsWith(suffix);
        }
    }

    public static final class PairToFile extends scala.e.f implements ar {
        @Override
        public final Object apply(final Object o) {
            final ay pair = (ay) o;
            if (null == pair) {
                throw new ab(pair);
            }
            final String suffix = (String) pair.a();
            final String fullPath = (String) pair.b();
            // The File is built from the full path and a value taken from the suffix through the
            // an methods d and g.
            final String relPath = (String) (new an(aj.a(fullPath))).d(
                    (new an(aj.a(suffix))).g());
            return new File(relPath);
        }
    }

    public static final class ChildFileMapper extends scala.e.f implements ar {
        private final File root;

        public ChildFileMapper(final File root) {
            this.root = root;
        }

        @Override
        public final Object apply(final Object o) {
            final String name = (String) o;
            // Each name is resolved as a child of root.
            return new File(root, name);
        }
    }
}
