/*
 * Turns an Intent or a Uri into the result of a UriResolver; for an Intent, ViewIntentFilter is
 * applied first and IntentUriResolver then wraps the resolver.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Intent;
import android.net.Uri;

import scala.ae;

public abstract class IntentActions {
    public static scala.ad startFromIntent(UriResolver resolver, Intent intent) {
        return ae.a(intent).d(new ViewIntentFilter()).b(new IntentUriResolver(resolver));
    }

    public static scala.ad startFromUri(UriResolver resolver, Uri uri) {
        return resolver.resolve(ae.a(uri));
    }
}
