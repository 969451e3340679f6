/*
 * Static factory for an explicit Intent that opens StorageSelectActivity from a given Context. The
 * single instance in MODULE$ is created and recorded by the static initializer.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Context;
import android.content.Intent;

/** Intent factory for storage selection. */
public final class StorageSelectIntents {
    /** Create StorageSelectActivity intent. */
    public static Intent createIntent(final Context context) {
        return new Intent(context, StorageSelectActivity.class);
    }

    private StorageSelectIntents() {
        // The constructor stores itself, so MODULE$ is non-null once the class has been
        // initialized.
        MODULE$ = this;
    }

    public static StorageSelectIntents MODULE$ = null;

    static {
        new StorageSelectIntents();
    }
}
