/*
 * Provides two ContentSource forms over a SourceProvider's listing. FixedSource holds a root path,
 * a path and entries that are given up front. LazySource reads the root path from its provider at
 * once but calls listEntries only on the first getEntries, then drops the provider. snapshot on a
 * LazySource forces that load and copies the result into a FixedSource.
 */
package jp.co.ixnerex.toaster.settings;

import java.io.File;

import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import scala.ad;
import scala.collection.bk;

public final class SourceImpls {
    public interface SourceProvider {
        String getRootPath();
        bk<DirProp> listEntries(final String path);
        ad<File> getDirectories();
        ad<File> getFiles();
    }

    public static final class FixedSource implements ContentSource {
        private final String rootPath;
        private final String path;
        private final bk<DirProp> entries;

        public FixedSource(
                final String rootPath,
                final String path,
                final bk<DirProp> entries) {
            this.rootPath = rootPath;
            this.path = path;
            this.entries = entries;
        }

        @Override
        public final String getRootPath() {
            return rootPath;
        }

        @Override
        public final String getPath() {
            return path;
        }

        @Override
        public final bk<DirProp> getEntries() {
            return entries;
        }

        @Override
        public final ContentSource snapshot() {
            // Already fixed, so the snapshot is this same object.
            return this;
        }
    }

    public static final class LazySource implements ContentSource {
        /**
         * Read without the lock on the fast path; it is written after entries inside the lock, so
         * a thread that sees true also sees entries.
         */
        private volatile boolean loaded;
        private bk<DirProp> entries;
        private SourceProvider provider;
        private final String rootPath;
        private final String path;

        public LazySource(
                final SourceProvider provider,
                final String path) {
            this.provider = provider;
            this.path = path;
            // Read eagerly so that getRootPath still works after the provider is released.
            rootPath = provider.getRootPath();
        }

        // Loads the entries once, then releases the provider.
        private bk<DirProp> loadEntries() {
            synchronized (this) {
                if (!loaded) {
                    // If listEntries throws, loaded stays false and the provider is kept, so the
                    // next call tries again.
                    entries = provider.listEntries(path);
                    loaded = true;
                }
            }
            provider = null;
            return entries;
        }

        @Override
        public final String getRootPath() {
            return rootPath;
        }

        @Override
        public final String getPath() {
            return path;
        }

        @Override
        public final bk<DirProp> getEntries() {
            return loaded ? entries : loadEntries();
        }

        @Override
        public final ContentSource snapshot() {
            return new FixedSource(rootPath, path, getEntries());
        }
    }
}
