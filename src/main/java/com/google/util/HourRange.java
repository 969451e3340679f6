/*
 * Validates a parsed hour for hour(): 0 through 23 succeed, so 24 fails with a message ending in
 * the number. Offset hours use the same check.
 */
package com.google.util;

import scala.ar;
import scala.collection.c.bj;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class HourRange extends f implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final Object apply(Object h) {
    return apply(x.e(h));
  }

  public final b_2.ao<Object> apply(int hour) {
    if (hour >= 0 && hour < 24) {
      return DateParser$.MODULE$.success(hour);
    } else {
      String msg = new bj().f("Invalid hour: ").f(Integer.valueOf(hour)).toString();
      return (b_2.ao<Object>) (b_2.ao) DateParser$.MODULE$.failure(msg);
    }
  }
}
