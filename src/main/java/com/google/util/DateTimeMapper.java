/*
 * Unpacks the nested result of computeDateTime's chain into a DateTime. fragment.a leads to date,
 * time of day and fraction, and fragment.b is the Offset. Each nesting level is null-checked
 * before its a and b are read, and year, month, day, hour, minute and second come out as ints.
 */
package com.google.util;

import scala.ab;
import scala.ad;
import scala.ar;
import scala.e.f;
import scala.e.x;
import scala.g.d.a.b_2;

public final class DateTimeMapper extends f<b_2.ae<b_2.ae<b_2.ae<b_2.ae<b_2.ae<Object, Object>, Object>, b_2.ae<b_2.ae<Object, Object>, Object>>, ad<Object>>, DateParser.Offset>, DateTime> implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final DateTime apply(b_2.ae<b_2.ae<b_2.ae<b_2.ae<b_2.ae<Object, Object>, Object>, b_2.ae<b_2.ae<Object, Object>, Object>>, ad<Object>>, DateParser.Offset> fragment) {
    if (fragment != null) {
      b_2.ae dt_fraction;
      dt_fraction = fragment.a;
      // The offset itself gets no null check; it is used only at the end, where toMillis turns it
      // into signed milliseconds.
      DateParser.Offset offset = fragment.b;
      if (dt_fraction != null) {
        b_2.ae dt;
        dt = (b_2.ae) dt_fraction.a;
        ad fraction;
        fraction = (ad) dt_fraction.b;
        if (dt != null) {
          b_2.ae date;
          date = (b_2.ae) dt.a;
          b_2.ae timeOfDay;
          timeOfDay = (b_2.ae) dt.b;
          if (date != null) {
            b_2.ae year_month;
            year_month = (b_2.ae) date.a;
            int day = x.e(date.b);
            if (year_month != null) {
              int year = x.e(year_month.a);
              int month = x.e(year_month.b);
              if (timeOfDay != null) {
                b_2.ae hour_min;
                hour_min = (b_2.ae) timeOfDay.a;
                int second = x.e(timeOfDay.b);
                if (hour_min != null) {
                  int hour = x.e(hour_min.a);
                  int minute = x.e(hour_min.b);
                  // For an offset of '-', 5, 30 the last argument is -19,800,000. fraction is
                  // passed on unchanged as the ad from FractionOption.
                  return DateTime$.MODULE$.apply(year, month, day, hour, minute, second, fraction, offset.toMillis());
                }
              }
            }
          }
        }
      }
    }
    // Any null level ends here, throwing ab built from the whole fragment.
    throw new ab(fragment);
  }
}
