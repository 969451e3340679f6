/*
 * Holds one instance in MODULE$, created by the static initializer; ResourceIdResolver.system()
 * references it so this class is initialized first.
 */
package jp.co.ixnerex.toolbox.intent.resource;

import scala.ar;

public final class ResourceIdResolverCompanion implements ar {

    public static ResourceIdResolverCompanion          MODULE$;
    static {
        new ResourceIdResolverCompanion();
    }
    private ResourceIdResolverCompanion() {
        MODULE$ = this;
    }

}
