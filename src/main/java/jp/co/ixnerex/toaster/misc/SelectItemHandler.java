/*
 * Handles a click on a row of the storage dialog. The clicked index is looked up in the
 * selection's PathCache entries, and what is found goes to PathSaver along with the cache so it
 * can be stored. apply unboxes its argument with x.e and returns w.a.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toaster.settings.PathCache;
import jp.co.ixnerex.toaster.settings.PathSaver;

import scala.ad;
import scala.ar;
import scala.e.w;
import scala.e.x;

public final class SelectItemHandler extends scala.e.j implements ar {
    private final StorageSelectActivity.ItemSelection selection;

    public SelectItemHandler(final StorageSelectActivity.ItemSelection selection) {
        super();
        this.selection = selection;
    }

    @Override
    public final void apply$mcVI$sp(final int index) {
        final PathCache items = selection.items;
        ((ad) items.entries.lift().apply(index)).g(new PathSaver(items));
    }

    @Override
    public final Object apply(final Object value) {
        apply$mcVI$sp(x.e(value));
        return w.a;
    }
}
