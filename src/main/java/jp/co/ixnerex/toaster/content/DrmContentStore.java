/*
 * Holds the RightsManager that RightsManagerFactory creates from a Context; the public constructor
 * creates it and the private one stores it.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;

import jp.co.ixnerex.drm.android.rights.RightsManagerFactory;

public final class DrmContentStore {
    final RightsManagerFactory.RightsManager drmStore;

    public DrmContentStore(Context context) {
    	this(RightsManagerFactory.create(context));
    }

    private DrmContentStore(RightsManagerFactory.RightsManager store) {
    	drmStore = store;
    }
}
