/*
 * Supplies phrase(dateOnly()), which parseDateOrDateTime joins through d to phrase(dateTime()) as
 * its date-only form.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;
import scala.g.d.a.b_2;

public final class DateOnlyFallback extends a_2<b_2.ao<DateTime>> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final b_2.ao<DateTime> apply() {
    return DateParser$.MODULE$.phrase(DateParser$.MODULE$.dateOnly());
  }
}
