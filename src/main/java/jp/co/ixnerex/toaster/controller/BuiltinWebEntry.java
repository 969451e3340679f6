package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.os.Bundle;

import jp.co.ixnerex.toaster.misc.LinkDispatcher;

import scala.aj;
import scala.collection.bk;
import scala.collection.bl;

/**
 * Registered only when a browser URL is configured. It sits in the web category instead of the
 * base browser category.
 */
public final class BuiltinWebEntry extends jp.co.ixnerex.toaster.controller.Entries.BaseEntry {
    public BuiltinWebEntry() {
        super("builtin.web");
    }

    @Override
    public bk<Categories.Category> categories() {
        return (bk) bl.MODULE$.a(aj.a(new Categories.WebCategory[]{Categories.WebCategory.MODULE$}));
    }

    @Override
    public boolean execute(Context context, String uri, Bundle args) {
        LinkDispatcher.open(context, uri);
        return true;
    }
}
