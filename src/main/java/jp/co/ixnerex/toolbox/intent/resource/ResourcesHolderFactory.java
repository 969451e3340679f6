/*
 * Creates a ResourcesHolder for a given Resources; the static initializer stores the single
 * instance in MODULE$, as the other factory classes do.
 */
package jp.co.ixnerex.toolbox.intent.resource;

import android.content.res.Resources;

public final class ResourcesHolderFactory {

    public static ResourcesHolderFactory               MODULE$;
    static {
        new ResourcesHolderFactory();
    }
    private ResourcesHolderFactory() {
        MODULE$ = this;
    }

    public static ResourcesHolder holderOf(final Resources resources) {
        return new ResourcesHolder(resources);
    }

}
