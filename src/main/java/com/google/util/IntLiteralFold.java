/*
 * Folding step for IntLiteralMapper: acc*10 + d, so acc 12 and d 7 give 127. Past
 * Integer.MAX_VALUE it wraps, as int arithmetic does.
 */
package com.google.util;

import scala.ar;
import scala.e.n;
import scala.e.x;

public final class IntLiteralFold extends n implements ar {
  public static final long serialVersionUID = 0L;

  public final int apply(int acc, int d) {
    return acc * 10 + d;
  }

  @Override
  public final Object apply(Object ear, Object ear0) {
    return apply(x.e(ear), x.e(ear0));
  }
}
