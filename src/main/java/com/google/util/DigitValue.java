/*
 * Maps an accepted digit char to its value by subtracting '0', so '7' gives 7; computeDigit
 * applies it.
 */
package com.google.util;

import scala.ar;
import scala.e.f;
import scala.e.x;

public final class DigitValue extends f<Object, Object> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final Object apply(Object ear) {
    return apply(x.b(ear));
  }

  public final int apply(char d) {
    return d - '0';
  }
}
