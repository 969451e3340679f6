/*
 * Validates a parsed minute for minute(): 0 through 59 succeed, and 60 fails with a message ending
 * in the number. Offset minutes use the same check.
 */
package com.google.util;

import scala.ar;
import scala.collection.c.bj;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class MinuteRange extends f implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final Object apply(Object m) {
    return apply(x.e(m));
  }

  public final b_2.ao<Object> apply(int minute) {
    if (minute >= 0 && minute < 60) {
      return DateParser$.MODULE$.success(minute);
    } else {
      return (b_2.ao<Object>) (b_2.ao) DateParser$.MODULE$.failure(
        new bj().f("Invalid minute: ").f(Integer.valueOf(minute)).toString());
    }
  }
}
