/*
 * Static entry points that pass every call unchanged to Utility$.MODULE$, so Java callers need not
 * reach the shared instance themselves.
 */
package com.google.util;

import scala.ad;
import scala.collection.c.bj;

public final class Utility
{
  public static <A> ad<A> option(A value) {
    return Utility$.MODULE$.option(value);
  }

  public static bj padInt(bj sb, long number, int digits) {
    return Utility$.MODULE$.padInt(sb, number, digits);
  }

  public static <A> bj printOptional(bj sb, String label, ad<A> maybeOptional) {
    return Utility$.MODULE$.printOptional(sb, label, maybeOptional);
  }
}
