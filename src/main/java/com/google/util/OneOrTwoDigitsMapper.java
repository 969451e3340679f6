/*
 * Builds oneOrTwoDigits' value from a digit in a and an ad in b. An as in b adds a second digit,
 * ac.MODULE$ leaves one digit, and anything else, null included, throws ab.
 */
package com.google.util;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ar;
import scala.as;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class OneOrTwoDigitsMapper extends f implements ar {
  public static final long serialVersionUID = 0L;

  public final int apply(b_2.ae<Object, ad<Object>> digits) {
    if (digits != null) {
      int d1 = x.e(digits.a);
      ad<Object> d0 = digits.b;
      if (d0 instanceof as) {
        // Example: a holding 4 and an as holding 7 give 4*10+7 = 47.
        return d1 * 10 + x.e(((as<Object>) d0).a);
      }
    }
    if (digits != null) {
      int d = x.e(digits.a);
      ad<Object> n = digits.b;
      if (ac.MODULE$.equals(n)) {
        // Example: a holding 4 with ac.MODULE$ in b gives 4.
        return d;
      }
    }
    throw new ab(digits);
  }

  @Override
  public final Object apply(Object ear) {
    return apply((b_2.ae<Object, ad<Object>>) ear);
  }
}
