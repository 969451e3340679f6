/*
 * Entry named external.browse. It parses the URI and hands an ACTION_VIEW intent to the
 * ActivityLauncher from LauncherFactory. The intent goes through startSafely, and execute returns
 * true whatever that call does.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.co.ixnerex.toolbox.intent.ActivityLauncher;
import jp.co.ixnerex.toolbox.intent.LauncherFactory;

public final class ExternalBrowseEntry extends jp.co.ixnerex.toaster.controller.Entries.BaseEntry {
    public ExternalBrowseEntry() {
        super("external.browse");
    }

    @Override
    public boolean execute(Context context, String uri, Bundle args) {
        ActivityLauncher launcher = LauncherFactory.create(context);
        // Uri.parse does not validate, so a malformed string still produces a Uri; a null string
        // throws NullPointerException.
        Uri data = Uri.parse(uri);
        launcher.startSafely(new Intent(Intent.ACTION_VIEW, data));
        return true;
    }
}
