// Stand-in for Joda-Time's PeriodFormatter under its short name.
package org.joda.time.e;

import org.joda.time.MutablePeriod;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodParser;

/**
 * Stand-in for Joda-Time's PeriodFormatter under its short name; hands on to the real
 * org.joda.time.format.PeriodFormatter.
 */
public final class j {
  private final PeriodFormatter real;

  j(PeriodFormatter real) {
    this.real = real;
  }

  /** getParser(). */
  public PeriodParser a() {
    return real.getParser();
  }

  /** parseMutablePeriod(text); IllegalArgumentException when the text does not parse. */
  public Mutable a(String text) {
    return new Mutable(real.parseMutablePeriod(text));
  }

  /** Stand-in for MutablePeriod. */
  public static final class Mutable {
    private final MutablePeriod real;

    Mutable(MutablePeriod real) {
      this.real = real;
    }

    /** toPeriod(). */
    public org.joda.time.n g_() {
      return new org.joda.time.n(real.toPeriod());
    }
  }
}
