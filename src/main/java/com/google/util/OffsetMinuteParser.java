/*
 * Supplies elem(':') joined through b to minute(), the colon and minutes after the offset hour in
 * computeNumOffset. The local class defers the minute() lookup, and minute's 0-59 check applies.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class OffsetMinuteParser extends a_2<b_2.ao<Object>> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<Object> apply() {
    final class MinuteAfterOffsetColon extends a_2<b_2.ao<Object>> implements ar {
      public static final long serialVersionUID = 0L;

      @Override
      public final b_2.ao<Object> apply() {
        return DateParser$.MODULE$.minute();
      }
    };
    return DateParser$.MODULE$.elem(':').b(new MinuteAfterOffsetColon());
  }
}
