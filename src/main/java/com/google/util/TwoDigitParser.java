/*
 * Supplies the digit() that follows the first one in computeTwoDigits, looked up per call.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class TwoDigitParser extends a_2<b_2.ao<Object>> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<Object> apply() {
    return DateParser$.MODULE$.digit();
  }
}
