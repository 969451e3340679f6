package com.google.util;

import scala.ac;
import scala.ad;

/**
 * Companion of DateTime: builds one from a date alone or from a date, time, fraction and offset.
 */
public final class DateTime$ {
  public static final DateTime$ MODULE$ = new DateTime$();

  private DateTime$() {
  }

  /** A date at midnight, offset 0, no fraction. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public DateTime apply(int year, int month, int day) {
    return apply(year, month, day, 0, 0, 0, (ad<Object>) (ad) ac.MODULE$, 0);
  }

  /** A date and time; the offset is in milliseconds east of UTC. */
  public DateTime apply(int year, int month, int day, int hour, int minute, int second,
      ad<Object> secFraction, int tzOffset) {
    return new DateTime(year, month, day, hour, minute, second, secFraction, tzOffset);
  }
}
