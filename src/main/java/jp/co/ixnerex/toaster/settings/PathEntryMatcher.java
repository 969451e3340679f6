/*
 * Predicate used by PathCache.findEntryIndex. It accepts a source entry only when the entry's root
 * path equals the stored path, with two nulls counting as equal, and entry.getFiles().c() is true;
 * every other entry is rejected.
 */
package jp.co.ixnerex.toaster.settings;

import scala.ar;

public final class PathEntryMatcher extends scala.e.f implements ar {
    private final String path;
    
    public PathEntryMatcher(String path) {
        super();
        this.path = path;
    }
    
    @Override
    public final Object apply(Object element) {
        final SourceImpls.SourceProvider entry = (SourceImpls.SourceProvider) element;
        final String rootPath = entry.getRootPath();
        final String path = this.path;
        if ((rootPath == null) ? (path == null) : rootPath.equals(path)) {
            if (entry.getFiles().c()) {
                return true;
            }
        }
        return false;
    }
}
