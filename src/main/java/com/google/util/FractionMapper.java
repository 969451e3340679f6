package com.google.util;

import scala.ab;
import scala.aj;
import scala.ar;
import scala.collection.immutable.an;
import scala.collection.immutable.o;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class FractionMapper extends f  implements ar {
  public static final long serialVersionUID = 0L;

  public final double apply(b_2.ae<Object, o<Object>> dot_digits) {
    if (dot_digits == null) {
      // Null input throws ab carrying the null.
      throw new ab(dot_digits);
    } else {
      char dot = x.b(dot_digits.a);
      o digits = (o) dot_digits.b;
      return new an((String)aj.a((String)digits.a(Character.valueOf(dot)).a("", "", ""))).toDouble();
    }
  }

  @Override
  public final Object apply(Object ear) {
    return apply((b_2.ae<Object, o<Object>>) ear);
  }
}
