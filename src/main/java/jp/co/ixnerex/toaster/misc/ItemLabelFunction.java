/*
 * Maps each ContentSource entry to its path string, which the storage dialog shows as that row's
 * label.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toaster.settings.ContentSource;

import scala.ar;

public final class ItemLabelFunction extends scala.e.f implements ar {
    @Override
    public final Object apply(final Object value) {
        final ContentSource item = (ContentSource) value;
        return item.getPath();
    }
}
