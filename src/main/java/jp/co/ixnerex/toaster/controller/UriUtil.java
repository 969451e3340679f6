package jp.co.ixnerex.toaster.controller;

import android.net.Uri;
import android.text.TextUtils;

import scala.collection.c.bj;

public final class UriUtil {
    private UriUtil() {

	MODULE$ = this;
    }

   public static UriUtil MODULE$;

    static {
        new UriUtil();
    }


     public static String joinSchemeAndFragment(final Uri uri) {

        String maybeRawPart = uri.getEncodedSchemeSpecificPart();
        final String rawPart;

        // A null scheme-specific part becomes empty, so the result is never null.
        if ((maybeRawPart == null))
            rawPart = "";
        else
            rawPart = maybeRawPart;
        String maybeEncodedFragment;
        maybeEncodedFragment = uri.getEncodedFragment();
        final String fragmentRef;

        // An empty fragment is treated like a missing one, so no trailing # appears.
        if (TextUtils.isEmpty(maybeEncodedFragment))
            fragmentRef = rawPart;
        else
            fragmentRef =
            new bj().f(rawPart).f("#").f(maybeEncodedFragment).toString();

        return fragmentRef;

            }

}
