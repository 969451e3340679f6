/*
 * Supplies digit() as the second of the year's four digits in computeFullYear, looked up per call.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class FullYearDigitFirst extends a_2<b_2.ao<Object>> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<Object> apply() {
    return DateParser$.MODULE$.digit();
  }
}
