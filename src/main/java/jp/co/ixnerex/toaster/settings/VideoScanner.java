/*
 * Turns storage providers into lazily listed content sources, each labelled for the preference
 * screen. The primary external storage path decides the labels. The primary storage gets the
 * default label. Every other storage gets the numbered extra label when multipleRoots holds, or
 * the plain extra label otherwise.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;
import android.os.Environment;

import jp.co.ixnerex.toaster.R;
import scala.ar;
import scala.collection.b.ac;
import scala.collection.bk;
import scala.collection.c.aq;

public final class VideoScanner {
    public static VideoScanner MODULE$ = null;

    final String videoDir;

    private VideoScanner() {
        MODULE$ = this;
        videoDir = "/video";
    }

    static {
        new VideoScanner();
    }

    public static bk<ContentSource> scanVideoSources(
            final bk<SourceImpls.SourceProvider> providers,
            final Context context) {
        final String externalRoot = Environment.getExternalStorageDirectory().getPath();
        final class RootFilter extends scala.e.f implements ar {
            private final String root;

            RootFilter(final String root) {
                this.root = root;
            }

            @Override
            public Object apply(final Object o) {
                final String sourceRoot = ((SourceImpls.SourceProvider) o).getRootPath();
                // True for providers whose root differs from the primary path; a null root counts
                // as different unless the primary path is null too.
                return null == sourceRoot ? null != root : !sourceRoot.equals(root);
            }
        }
        // Computed from providers.j with RootFilter; the numbered labels are chosen when that
        // result exceeds 1.
        final boolean multipleRoots =
                (1 < providers.j(new RootFilter(externalRoot)));
        final aq entries =
                (aq) scala.collection.c.ar.MODULE$.a(scala.collection.immutable.x.MODULE$);
        // Labels each storage; only storages other than the primary one advance the counter.
        final class IndexingFold extends scala.e.m implements ar {
            private final Context context;
            private final String root;
            private final boolean inRoot;
            private final aq entries;

            public IndexingFold(
                    final Context context,
                    final String root,
                    final boolean inRoot,
                    final aq entries) {
                this.context = context;
                this.root = root;
                this.inRoot = inRoot;
                this.entries = entries;
            }

            @Override
            public final Object apply(final Object acc, final Object src) {
                final Integer index = scala.e.x.e(acc);
                final Integer result;
                final String path;
                final SourceImpls.SourceProvider source = (SourceImpls.SourceProvider) src;
                final String sourceRoot = source.getRootPath();
                // Same null-safe comparison as RootFilter, here picking out the primary storage.
                if (null == sourceRoot ? null == root : sourceRoot.equals(root)) {
                    result = index;
                    path = context.getString(R.string.preference_entry_path_default);
                } else {
                    // Example: called with index 1 for a second storage while inRoot holds, the
                    // label is extra2 formatted with "1" and the call returns 2; for the primary
                    // storage the index comes back unchanged.
                    result = index + 1;
                    path = inRoot ?
                            context.getString(
                                    R.string.preference_entry_path_extra2,
                                    index.toString())
                          : context.getString(
                                    R.string.preference_entry_path_extra);
                }
                // Each provider adds one LazySource, so no directory is listed during the scan.
                entries.f(new SourceImpls.LazySource(source, path));
                return result;
            }
        }
        providers.c(1, new IndexingFold(context, externalRoot, multipleRoots, entries));
        return ac.a(entries);
    }
}
