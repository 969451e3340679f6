// Stand-in for Joda-Time's DateTimeUtils under its short name.
package org.joda.time;

/**
 * Stand-in for Joda-Time's DateTimeUtils under its short name; hands on to the real
 * org.joda.time.DateTimeUtils.
 */
public final class e_2 {
  private e_2() {
  }

  /** currentTimeMillis. */
  public static long a() {
    return DateTimeUtils.currentTimeMillis();
  }
}
