/*
 * Supplies the single shared instance behind Utility's static methods; padInt and printOptional
 * each take the bj to write into and return a bj, so calls can be chained.
 */
package com.google.util;

import scala.ac;
import scala.ad;
import scala.aj;
import scala.as;
import scala.collection.c.bj;

public final class Utility$
{
  public static Utility$ MODULE$;

  static
  {
    new Utility$();
  }

  private Utility$()
  {
    MODULE$ = this;
  }

  public final <A> ad<A> option(A value)
  {
    return value == null ? (ad<A>)ac.MODULE$ : new as<A>(value);
  }

  public final bj padInt(bj sb, long number, int digits)
  {
    String digitString = Long.valueOf(number).toString();
    // Example: number 42 with digits 5 gives "42", pad 3, so three '0' chars go in before "42"; a
    // minus sign counts toward the digits.
    int pad = digits - digitString.length();

    aj.MODULE$.a(pad >= 0, new Utility$$anonfun$padInt$1(number, digits));

    while (pad > 0) {
      sb.a('0');
      pad--;
    }
    return sb.b(digitString);
  }

  public final <A> bj printOptional(bj sb, String key, ad<A> maybeValue)
  {
    if (maybeValue.a()) {
      return sb;
    }
    return sb.b(key).b(": ").f(maybeValue.b());
  }
}
