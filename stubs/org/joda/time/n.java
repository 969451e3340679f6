// Stand-in for Joda-Time's Period under its short name.
package org.joda.time;

/**
 * Stand-in for Joda-Time's Period under its short name; hands on to the real org.joda.time.Period.
 * toString gives the ISO-8601 text that new n(String) reads back.
 */
public final class n {
  final Period real;

  /** Period(Object) given ISO-8601 text such as "P1DT2H". */
  public n(String text) {
    this(new Period(text));
  }

  public n(Period real) {
    this.real = real;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof n && ((n) o).real.equals(real);
  }

  @Override
  public int hashCode() {
    return real.hashCode();
  }

  @Override
  public String toString() {
    return real.toString();
  }
}
