/*
 * Supplies numOffset(), which computeOffset joins through d to the 'Z' branch; the lookup happens
 * per apply call.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class NumericOffsetFallback extends a_2<b_2.ao<DateParser.Offset>>
    implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<DateParser.Offset> apply() {
    return DateParser$.MODULE$.numOffset();
  }
}
