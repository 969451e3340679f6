/*
 * Combines fullYear's four nested digit values into a year. The innermost a and b weigh 1000 and
 * 100, the middle b 10 and the outer b 1; any null level throws ab.
 */
package com.google.util;

import scala.ab;
import scala.ar;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class FullYearMapper extends f implements ar {
  public static final long serialVersionUID = 0L;

  public final int apply(b_2.ae<b_2.ae<b_2.ae<Object, Object>, Object>, Object> fragment) {
    if (fragment != null) {
      b_2.ae d4_4567;
      d4_4567 = fragment;
      int d4567 = x.e(d4_4567.b);
      b_2.ae d1_123;
      d1_123 = (b_2.ae) d4_4567.a;
      if (d1_123 != null) {
        b_2.ae d1;
        d1 = (b_2.ae) d1_123.a;
        int d2 = x.e(d1_123.b);
        if (d1 != null) {
          int d0 = x.e(d1.a);
          int d3 = x.e(d1.b);
          // Example: an innermost pair holding 1 and 2, middle b 3 and outer b 4 give
          // 1*1000+2*100+3*10+4 = 1234.
          return d0 * 1000 + d3 * 100 + d2 * 10 + d4567;
        }
      }
    }
    throw new ab(fragment);
  }

  @Override
  public final Object apply(Object ear) {
    return apply((b_2.ae) ear);
  }
}
