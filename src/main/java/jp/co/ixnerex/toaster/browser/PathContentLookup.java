package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toaster.content.ContentFileTypes;

import scala.ar;

/**
 * Predicate over a path string: holds when ContentFileTypes reports a supported extension.
 */
public final class PathContentLookup extends scala.e.f implements ar  {
        @Override
        public final Object apply(Object path) {
                return ContentFileTypes.MODULE$.hasSupportedExtension((String) path);
        }
}
