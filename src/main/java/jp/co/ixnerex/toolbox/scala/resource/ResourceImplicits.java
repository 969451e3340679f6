package jp.co.ixnerex.toolbox.scala.resource;

import jp.co.ixnerex.toolbox.holder.HolderOps;

/**
 * The implicit that resolves a resource key held in a Holder to its id (HolderOps, used by
 * ViewFinder.findViewByKey).
 */
public final class ResourceImplicits {
    private ResourceImplicits() {
    }

    /** Makes sure HolderOps is set up, and returns it. */
    public static HolderOps initialize() {
        return HolderOps.MODULE$;
    }
}
