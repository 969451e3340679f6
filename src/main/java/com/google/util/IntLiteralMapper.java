/*
 * Reduces rep1's digit list to one int by passing the list, a start value of 0 and IntLiteralFold
 * to bf.a, then converting the result with x.e.
 */
package com.google.util;

import scala.ar;
import scala.collection.bf;
import scala.collection.immutable.o;
import scala.e.f;
import scala.e.x;

public final class IntLiteralMapper extends f implements ar {
  public static final long serialVersionUID = 0L;

  public final int apply(o<Object> digits) {
    return x.e(bf.a(digits, Integer.valueOf(0), new IntLiteralFold()));
  }

  @Override
  public final Object apply(Object ear) {
    return apply((o<Object>) ear);
  }
}
