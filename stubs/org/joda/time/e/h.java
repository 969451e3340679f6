// Stand-in for Joda-Time's ISODateTimeFormat under its short name.
package org.joda.time.e;

import org.joda.time.b_2;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Stand-in for Joda-Time's ISODateTimeFormat under its short name; hands on to the real
 * org.joda.time.format.ISODateTimeFormat.
 */
public final class h {
  private h() {
  }

  /** dateTimeParser(). */
  public static Formatter a() {
    return new Formatter(ISODateTimeFormat.dateTimeParser());
  }

  /** Stand-in for DateTimeFormatter. */
  public static final class Formatter {
    private final DateTimeFormatter real;

    Formatter(DateTimeFormatter real) {
      this.real = real;
    }

    /** parseDateTime(text); IllegalArgumentException when the text does not parse. */
    public b_2 b(String text) {
      return new b_2(real.parseDateTime(text).getMillis());
    }
  }
}
