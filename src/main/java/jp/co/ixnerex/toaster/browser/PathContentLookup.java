package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toaster.content.ContentTypes;

import scala.ar;

/**
 * Predicate over a path string: holds when ContentTypes reports a supported extension.
 */
public final class PathContentLookup extends scala.e.f implements ar  {
        @Override
        public final Object apply(Object path) {
                return ContentTypes.MODULE$.hasSupportedExtension((String) path);
        }
}
