/*
 * Supplies minute() joined through c to a colon parser, giving the minute and the ':' before the
 * second in computeTime. The local class defers the accept(':') lookup until its apply runs.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class MinuteAfterColon extends a_2<b_2.ao<Object>> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<Object> apply() {
    final class ColonSeparatorAfterMinute extends a_2<b_2.ao<Object>> implements ar {
      public static final long serialVersionUID = 0L;

      @Override
      public final b_2.ao<Object> apply() {
        return DateParser$.MODULE$.accept(':');
      }
    };
    return DateParser$.MODULE$.minute().c(new ColonSeparatorAfterMinute());
  }
}
