// Stand-in for Joda-Time's ISOPeriodFormat under its short name.
package org.joda.time.e;

import org.joda.time.format.ISOPeriodFormat;

/**
 * Stand-in for Joda-Time's ISOPeriodFormat under its short name; hands on to the real
 * org.joda.time.format.ISOPeriodFormat.
 */
public final class i {
  private i() {
  }

  /** standard(). */
  public static j a() {
    return new j(ISOPeriodFormat.standard());
  }
}
