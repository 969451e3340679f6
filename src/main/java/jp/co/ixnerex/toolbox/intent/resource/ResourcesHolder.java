/*
 * Wraps one Resources object in a public final field without checking or changing it.
 */
package jp.co.ixnerex.toolbox.intent.resource;

import android.content.res.Resources;

public final class ResourcesHolder {

    public final Resources                             resources;

    public ResourcesHolder(final Resources resources) {
        this.resources = resources;
    }

}
