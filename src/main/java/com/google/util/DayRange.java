/*
 * Validates a parsed day for day(): 1 through 31 yield success(day), anything else a failure whose
 * message ends with the number. The check ignores the month, so 31 always passes.
 */
package com.google.util;

import scala.ar;
import scala.collection.c.bj;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class DayRange extends f implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final Object apply(Object d) {
    return apply(x.e(d));
  }

  public final b_2.ao<Object> apply(int day) {
    if (day > 0 && day < 32)
      return DateParser$.MODULE$.success(day);
    else
      return (b_2.ao<Object>) (b_2.ao) DateParser$.MODULE$.failure(new bj().f("Invalid day of the month: ").f(Integer.valueOf(day)).toString());
  }
}
