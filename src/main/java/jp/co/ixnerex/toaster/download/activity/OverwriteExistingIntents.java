/*
 * Builds the intent that opens OverwriteExistingActivity for a content file. An instance is
 * published through MODULE$, but the builder method is static and needs no instance.
 */
package jp.co.ixnerex.toaster.download.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.ixnerex.toaster.content.ContentFileBase;

public final class OverwriteExistingIntents {
    public static OverwriteExistingIntents MODULE$ = null;

    static {
        new OverwriteExistingIntents();
    }
    private OverwriteExistingIntents() {
        MODULE$ = this;
    }

    public static Intent overwriteExistingIntent(final Context context, final ContentFileBase contentFile) {
        // The content's data file becomes the intent's file URI data, which is how the activity
        // receives it.
        return new Intent(context, OverwriteExistingActivity.class).setData(Uri.fromFile(contentFile.dataFile()));
    }
}
