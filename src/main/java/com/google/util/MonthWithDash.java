/*
 * Supplies month() joined through c to accept('-'), the month and the dash before the day in
 * computeDate. The local class defers the dash lookup.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class MonthWithDash extends a_2<b_2.ao<Object>> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<Object> apply() {
    final class DashLiteralAfterMonth extends a_2<b_2.ao<Object>> implements ar {
      public static final long serialVersionUID = 0L;

      @Override
      public final b_2.ao<Object> apply() {
        return DateParser$.MODULE$.accept('-');
      }
    };
    return DateParser$.MODULE$.month().c(new DashLiteralAfterMonth());
  }
}
