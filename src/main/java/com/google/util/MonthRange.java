/*
 * Validates a parsed month for month(): 1 through 12 succeed, so 0 and 13 fail with a message
 * ending in the number.
 */
package com.google.util;

import scala.ar;
import scala.collection.c.bj;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class MonthRange extends f implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final Object apply(Object m) {
    return apply(x.e(m));
  }

  public final b_2.ao<Object> apply(int month) {
    if (month > 0 && month < 13)
      return DateParser$.MODULE$.success(month);
    else
      return (b_2.ao<Object>) (b_2.ao) DateParser$.MODULE$.failure(new bj().f("Invalid month: ").f(Integer.valueOf(month)).toString());
  }
}
