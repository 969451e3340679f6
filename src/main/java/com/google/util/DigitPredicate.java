/*
 * Predicate handed to elem("digit", ...) in computeDigit. The Object overload converts the element
 * with x.b and tests it through ah.a.
 */
package com.google.util;

import scala.ar;
import scala.e.ah;
import scala.e.f;
import scala.e.x;

public final class DigitPredicate extends f<Object, Object> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final Object apply(Object ear) {
    return apply(x.b(ear));
  }

  public final boolean apply(char d) {
    return ah.a(d);
  }
}
