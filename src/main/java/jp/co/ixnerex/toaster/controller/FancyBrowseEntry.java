/*
 * Entry named fancy.browse that forwards the URI and the extra Bundle to LinkHandler.handleLink
 * and always returns true.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.os.Bundle;

import jp.co.ixnerex.toaster.misc.LinkHandler;

public final class FancyBrowseEntry extends jp.co.ixnerex.toaster.controller.Entries.BaseEntry {
    public FancyBrowseEntry() {
        super("fancy.browse");
    }

    @Override
    public boolean execute(Context context, String uri, Bundle args) {
        LinkHandler.handleLink(context, uri, args);
        return true;
    }
}
