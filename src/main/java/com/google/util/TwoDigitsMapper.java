/*
 * Combines twoDigits' two values as a*10 + b, so 0 and 7 give 7 and 5 and 9 give 59. A null input
 * throws ab.
 */
package com.google.util;

import scala.ab;
import scala.ar;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class TwoDigitsMapper extends f implements ar {
  public static final long serialVersionUID = 0L;

  public final int apply(b_2.ae<Object, Object> digits) {
    if (digits == null)
      throw new ab(digits);
    else
      return x.e(digits.a) * 10 + x.e(digits.b);
  }

  @Override
  public final Object apply(Object ear) {
    return apply((b_2.ae<Object, Object>) ear);
  }
}
