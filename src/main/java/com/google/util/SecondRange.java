/*
 * Validates a parsed second for second(): 0 through 60 succeed, so 60 is accepted and 61 fails
 * with a message ending in the number.
 */
package com.google.util;

import scala.ar;
import scala.collection.c.bj;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class SecondRange extends f implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final Object apply(Object s) {
    return apply(x.e(s));
  }

  public final b_2.ao<Object> apply(int second) {
    if (second >= 0 && second < 61)
      return DateParser$.MODULE$.success(second);
    else
      return (b_2.ao<Object>) (b_2.ao) DateParser$.MODULE$.failure(new bj().f("Invalid second: ").f(Integer.valueOf(second)).toString());
  }
}
