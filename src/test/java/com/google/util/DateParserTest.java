/*
 * Checks that DateParser$.parseDateOrDateTime reads ISO-8601 date and date-time text into the
 * right epoch milliseconds, and that an impossible month fails with a ParseException naming it.
 */
package com.google.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.time.Instant;

import org.junit.Test;

/** ISO-8601 dates read through DateParser$.parseDateOrDateTime, as the Atom feed uses it. */
public class DateParserTest {

  private static long parse(String text) {
    // Goes through toDate().getTime() so each result can be compared with Instant.parse of the
    // expected UTC instant.
    return DateParser$.MODULE$.parseDateOrDateTime(text).toDate().getTime();
  }

  @Test
  public void dateOnlyZuluWithFractionAndNumericOffset() {
    // A date with no time reads as midnight UTC.
    assertEquals(Instant.parse("2012-03-04T00:00:00Z").toEpochMilli(), parse("2012-03-04"));
    // The fraction .25 is read as 250 ms, not 25 ms.
    assertEquals(Instant.parse("2012-03-04T05:06:07.250Z").toEpochMilli(),
        parse("2012-03-04T05:06:07.25Z"));
    // The offset is taken back out to reach UTC: 05:06:07 plus 5 h 30 min gives 10:36:07Z.
    assertEquals(Instant.parse("2012-03-04T10:36:07Z").toEpochMilli(),
        parse("2012-03-04T05:06:07-05:30"));
  }

  @Test
  public void malformedDateFailsWithParseException() {
    try {
      parse("2012-13-04");
      fail("no exception");
    } catch (Exception e) {
      // The catch takes any Exception, so the type is checked here and the message after it.
      assertTrue(e instanceof ParseException);
      assertTrue(e.getMessage(), e.getMessage().contains("Invalid month: 13"));
    }
  }
}
