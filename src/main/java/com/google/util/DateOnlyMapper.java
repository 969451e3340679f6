/*
 * Turns the nested result of date() into a DateTime. The outer fragment's b is the day, and its a
 * holds year (a) and month (b); all three go to DateTime$.apply(y, m, d).
 */
package com.google.util;

import scala.ab;
import scala.ar;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class DateOnlyMapper extends f<b_2.ae<b_2.ae<Object, Object>, Object>, DateTime> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final DateTime apply(b_2.ae<b_2.ae<Object, Object>, Object> fragment) {
    if (fragment != null) {
      b_2.ae dd;
      dd = fragment;
      int d = x.e(dd.b);
      b_2.ae md;
      md = (b_2.ae) dd.a;
      if (md != null) {
        int y = x.e(md.a);
        int m = x.e(md.b);
        return DateTime$.MODULE$.apply(y, m, d);
      }
    }
    // Reached when the fragment or its inner part is null; throws ab built from the fragment.
    throw new ab(fragment);
  }
}
