/*
 * Resolves an Intent's data URI with the UriResolver given at construction. apply casts to Intent,
 * passes getData() through ae.a into resolve, then applies ResultCast to the result.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Intent;

import scala.ae;
import scala.ar;

public final class IntentUriResolver extends scala.e.f implements ar {
    public IntentUriResolver(UriResolver uriResolver) {
        super();
        // A null resolver fails here, at construction, rather than on the first apply.
        if (uriResolver == null) {
            throw new NullPointerException();
        } else {
            this.uriResolver = uriResolver;
        }
    }

    private final UriResolver uriResolver;
    @Override
    public Object apply(Object intent) {
        return uriResolver.resolve(ae.a(((Intent) intent).getData())).a(new ResultCast());
    }
}
