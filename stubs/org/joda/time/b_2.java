// Stand-in for Joda-Time's DateTime under its short name; hands the work on to the real org.joda.time.DateTime.
package org.joda.time;

/**
 * Stand-in for Joda-Time's DateTime under its short name. Hands the work on to the real
 * org.joda.time.DateTime (joda-time 2.15.1 on the class path).
 */
public final class b_2 {
  /** The instant in milliseconds since the epoch (getMillis). */
  public final long a;

  private final DateTime real;

  /** Now. */
  public b_2() {
    this(new DateTime());
  }

  public b_2(long millis) {
    this(new DateTime(millis));
  }

  b_2(DateTime real) {
    this.real = real;
    this.a = real.getMillis();
  }

  /** toDate. */
  public java.util.Date c() {
    return real.toDate();
  }

  /** isAfter(instant). */
  public boolean b(long instant) {
    return real.isAfter(instant);
  }

  /** isBefore(instant). */
  public boolean c(long instant) {
    return real.isBefore(instant);
  }

  /** plus(period). */
  public b_2 a(n period) {
    return new b_2(real.plus(period.real));
  }

  /** isBefore(other). */
  public boolean a(b_2 other) {
    return real.isBefore(other.real);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof b_2 && ((b_2) o).real.equals(real);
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
