/*
 * Supplies rep1 over digit() for secFraction, the digits after the '.'. The local
 * FractionDigitParser defers the digit() lookup until its own apply runs.
 */
package com.google.util;

import scala.ar;
import scala.collection.immutable.o;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class FractionDigits extends a_2<b_2.ao<o<Object>>>implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<o<Object>> apply() {
    final class FractionDigitParser extends a_2<b_2.ao<Object>> implements ar {
      public static final long serialVersionUID = 0L;

      @Override
      public final b_2.ao<Object> apply() {
        return DateParser$.MODULE$.digit();
      }
    }
    return DateParser$.MODULE$.rep1(new FractionDigitParser());
  }
}
