/*
 * Stores the root path of a selected source entry in the PathCache's path preference, so that
 * later findEntryIndex calls on fresh PathCache instances can match that entry.
 */
package jp.co.ixnerex.toaster.settings;

import scala.ar;

public final class PathSaver extends scala.e.f implements ar {
    private final PathCache pathCache;
    
    public PathSaver(PathCache pathCache) {
        super();
        this.pathCache = pathCache;
    }
    
    @Override
    public final Object apply(Object element) {
        final SourceImpls.SourceProvider selectedEntry = (SourceImpls.SourceProvider) element;
        final PathCache.PathPreference pathPreference = this.pathCache.getPathPreference();
        final String rootPath = selectedEntry.getRootPath();
        final String path = pathPreference.getPath();
        // Writes only when the root path differs from the stored one, compared null-safely; commit
        // writes synchronously. Example: with "/a" stored, selecting "/a" skips the write and
        // selecting "/b" stores "/b".
        if ((rootPath == null) ? (path != null) : (!rootPath.equals(path))) {
            pathPreference.prefs.edit().putString(pathPreference.prefKey, rootPath).commit();
        }
        return scala.e.w.a;
    }
}
