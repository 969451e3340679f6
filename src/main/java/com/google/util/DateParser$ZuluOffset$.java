package com.google.util;

/**
 * The offset a literal 'Z' stands for: UTC, i.e. +00:00.
 */
public final class DateParser$ZuluOffset$ extends DateParser.Offset {
  public static final DateParser$ZuluOffset$ MODULE$ = new DateParser$ZuluOffset$();

  private DateParser$ZuluOffset$() {
    super('+', 0, 0);
  }
}
