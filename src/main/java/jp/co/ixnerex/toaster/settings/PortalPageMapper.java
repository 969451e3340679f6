/*
 * Converts a string-array resource id into a PortalPage. The array's first item becomes the value,
 * the second the label, and an optional third item is parsed as the weight. loadPortalPages maps
 * each id read from portalPageItems through this class.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.res.Resources;

import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ad;
import scala.aj;
import scala.ar;
import scala.collection.c.bj;

public final class PortalPageMapper extends scala.e.f implements ar {
    private final Resources resources;
    public PortalPageMapper(Resources resources) {
        super();
        this.resources = resources;
    }
    
    @Override
    public final Object apply(Object element) {
        final int pageItemId = scala.e.x.e(element);
        final PortalPages.PortalPageLoader loader = PortalPages.PortalPageLoader.MODULE$;
        // Logs the resource id at debug level under the PageItem tag before reading the array.
        TaggedLogger.forObject("PageItem", loader).debug(new bj().f("id=").f(Integer.valueOf(pageItemId)).toString());
        final String[] pageItems = this.resources.getStringArray(pageItemId);
        // The optional third entry is the weight; it defaults to 0.
        final float weight = scala.e.x.g(((ad) aj.a((Object[]) pageItems).lift().apply(2)).a(new WeightParser()).a(new DefaultWeight()));
        // Each array needs at least two items; with fewer, indexing here throws
        // ArrayIndexOutOfBoundsException.
        return new PortalPages.PortalPage(pageItems[0], pageItems[1], weight);
    }
}
