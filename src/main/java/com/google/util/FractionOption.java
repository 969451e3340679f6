/*
 * Supplies opt(secFraction()) to computeDateTime's chain. DateTimeMapper passes the resulting ad
 * on as the fraction; the local FractionParser defers the secFraction() lookup.
 */
package com.google.util;

import scala.ad;
import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class FractionOption extends a_2<b_2.ao<ad<Object>>> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<ad<Object>> apply() {
    final class FractionParser extends a_2<b_2.ao<Object>> implements ar {
      public static final long serialVersionUID = 0L;

      @Override
      public final b_2.ao<Object> apply() {
        return DateParser$.MODULE$.secFraction();
      }
    };
    return DateParser$.MODULE$.opt(new FractionParser());
  }
}
