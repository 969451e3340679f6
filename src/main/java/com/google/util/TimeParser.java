/*
 * Supplies time() to computeDateTime's chain, between the 'T' separator and FractionOption, looked
 * up per apply call.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class TimeParser extends a_2<b_2.ao<b_2.ae<b_2.ae<Object, Object>, Object>>>
    implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<b_2.ae<b_2.ae<Object, Object>, Object>> apply() {
    return DateParser$.MODULE$.time();
  }
}
