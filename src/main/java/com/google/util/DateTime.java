package com.google.util;

import java.util.Date;

import scala.ad;

/**
 * A date and time of day as DateParser reads it: the fields as written, the optional fraction of
 * a second, and the zone offset in milliseconds. A date without a time is midnight at offset 0.
 */
public final class DateTime {
  private final int year;
  private final int month;
  private final int day;
  private final int hour;
  private final int minute;
  private final int second;
  private final ad<Object> secFraction;
  private final int tzOffset;

  public DateTime(int year, int month, int day, int hour, int minute, int second,
      ad<Object> secFraction, int tzOffset) {
    this.year = year;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minute = minute;
    this.second = second;
    this.secFraction = secFraction;
    this.tzOffset = tzOffset;
  }

  /**
   * The instant: the fields read as local time at the offset, so 10:00+01:00 is 09:00 UTC. The
   * fraction counts in whole milliseconds. Values past a field's end carry over (second 60 is the
   * next minute's 0).
   */
  public Date toDate() {
    long days = java.time.LocalDate.of(year, month, 1).toEpochDay() + day - 1;
    long seconds = days * 86400L + hour * 3600L + minute * 60L + second;
    long millis = seconds * 1000L - tzOffset;
    if (!secFraction.a()) {
      millis += (long) (((Number) secFraction.b()).doubleValue() * 1000);
    }
    return new Date(millis);
  }
}
