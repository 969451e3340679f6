/*
 * Supplies opt(digit()) as the possible second digit in computeOneOrTwoDigits.
 * OneOrTwoDigitsMapper reads the resulting ad, and the local class defers the digit() lookup.
 */
package com.google.util;

import scala.ad;
import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class OptionalDigit extends a_2<b_2.ao<ad<Object>>> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<ad<Object>> apply() {
    final class OptionalDigitParser extends a_2<b_2.ao<Object>> implements ar {
      public static final long serialVersionUID = 0L;

      @Override
      public final b_2.ao<Object> apply() {
        return DateParser$.MODULE$.digit();
      }
    };
    return DateParser$.MODULE$.opt(new OptionalDigitParser());
  }
}
