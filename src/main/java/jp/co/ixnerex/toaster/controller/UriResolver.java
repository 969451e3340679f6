/*
 * Resolves a Uri, given directly or wrapped in scala.ad, to a scala.ad<ay<A, String>>.
 */
package jp.co.ixnerex.toaster.controller;

import android.net.Uri;

import scala.ay;

public interface UriResolver<A> {
    scala.ad<ay<A, String>> resolve(Uri uri);

    scala.ad<ay<A, String>> resolve(scala.ad<Uri> uri);

}
