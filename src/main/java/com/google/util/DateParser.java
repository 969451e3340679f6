/*
 * A static facade over the DateParser$ singleton: every static method forwards to the same-named
 * method on DateParser$.MODULE$, so all callers share its lazily built parsers. It also defines
 * Offset, the sign, hour and minute value that numOffset yields. OffsetFactory, the singleton
 * whose three-argument apply turns those parsed values into an Offset, is defined here too.
 * parseDate, parseDateTime and parseDateOrDateTime are the entry points; the other statics expose
 * individual rules and combinator helpers.
 */
package com.google.util;

import java.text.ParseException;

import scala.ac;
import scala.af;
import scala.ak;
import scala.ar;
import scala.as;
import scala.bb;
import scala.collection.ah;
import scala.collection.aw;
import scala.collection.immutable.o;
import scala.e.ad;
import scala.e.al;
import scala.e.w;
import scala.g.d.a.b_2;
import scala.g.d.b.i;
import scala.g.d.b.j;
import scala.h;
import scala.n;
import scala.v;
import scala.x;
import scala.y;
import scala.z;

/**
 * Utility class for parsing ISO 8601-like dates, and converting
 * them to DateTime.
 */
public final class DateParser {
  /**
   * Sign, hour, minute offset
   */
  public static class Offset implements ak,ar {
    /**
     * All three fields are final and set only in the constructor. sign holds the raw char from
     * sign(), and toMillis treats only '-' as negative.
     */
    private final char sign;
    private final int hour;
    private final int minute;
    /**
     * No range checks here. Values from numOffset are already limited by hour() to 0-23 and
     * minute() to 0-59, but direct callers may pass anything.
     */
    public Offset(char sign, int hour, int minute) {
      this.sign = sign;
      this.hour = hour;
      this.minute = minute;
    }
    
    @Override
    public boolean canEqual(Object that) {
      return that instanceof Offset;
    }
    
    /**
     * Builds a new Offset. copy$default$1 to copy$default$3 return this instance's sign, hour and
     * minute, one per copy parameter.
     */
    public Offset copy(char sign, int hour, int minute) {
      return new Offset(sign, hour, minute);
    }

    public char copy$default$1() {
      return sign();
    }
    
    public int copy$default$2() {
      return hour();
    }

    public int copy$default$3() {
      return minute();
    }
    
    @Override
    public boolean equals(Object o) {
      // Field-by-field equality on sign, hour and minute. The final that.canEqual(this) keeps the
      // test symmetric if a subclass narrows canEqual.
      if (this == o)
        return true;
      else if (o instanceof Offset) {
        Offset that = (Offset) o;
        return sign() == that.sign() &&
               hour() == that.hour() &&
               minute() == that.minute() &&
               that.canEqual(this);
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      // Folds sign, hour and minute, in that order, through al.a from a fixed seed. It XORs the
      // result with 3, the value productArity returns, and passes it through a one-argument al.a.
      // Only the fields equals compares feed in, so equal Offsets hash alike.
      return al.a(
        al.a(
          al.a(
            al.a(-889275714, sign()),
            hour()),
          minute())
        ^ 3 /* productArity */);
    }

    public int hour() {
      return hour;
    }

    public int minute() {
      return minute;
    }
    
    @Override
    public int productArity() {
      return 3;
    }
    
    @Override
    public Object productElement(int index) {
      // Index 0 gives sign boxed as Character, 1 and 2 give hour and minute boxed as Integer. Any
      // other index, negatives included, throws IndexOutOfBoundsException naming the index.
      switch (index) {
        case 0: return sign();
        case 1: return hour();
        case 2: return minute();
        default: throw new IndexOutOfBoundsException(((Integer)index).toString());
      }
    }
    
    @Override
    public aw<Object> productIterator() {
      return scala.e.ak.c(this);
    }
    
    @Override
    public String productPrefix() {
      return "Offset";
    }
    
    public char sign() {
      return sign;
    }

    /**
     * Returns the offset as a signed number of milliseconds
     */
    public int toMillis() {
      // Example: '-', 5, 30 gives (5*60+30)*60*1000 = 19,800,000, returned as -19,800,000; '+' or
      // any other char keeps it positive. Parsed values top out at 23:59, which is 86,340,000 ms,
      // well inside int range. Hours of about 596 or more passed to the constructor overflow int.
      int ms = (hour() * 60 + minute()) * 60 * 1000;
      return sign() == '-' ? -ms : ms;
    }
    
    @Override
    public String toString() {
      return scala.e.ak.a(this);
    }
  }
  
  /**
   * Singleton factory for Offset. computeNumOffset hands its generic three-argument apply to
   * flatten3.
   */
  public static class OffsetFactory extends scala.e.o implements ar {
    
    public static OffsetFactory MODULE$ = null;
    static {
      new OffsetFactory();
    }
    /**
     * Public, and every call reassigns MODULE$ to the new instance; the static block makes the
     * first such call.
     */
    public OffsetFactory() {
      MODULE$ = this;
    }
    
    /**
     * Java serialization calls this after reading an instance, so deserializing yields the current
     * MODULE$ rather than a second factory.
     */
    private Object readResolve() {
      return MODULE$;
    }
    
    public Offset apply(char s, int h, int m) {
      return new Offset(s, h, m);
    }
    
    @Override
    public Object apply(final Object v1, final Object v2, final Object v3)  {
      // Generic entry used when the factory serves as a function value. It converts the first
      // argument with scala.e.x.b and the other two with scala.e.x.e to the char and ints the
      // typed apply takes.
      return apply(scala.e.x.b(v1), scala.e.x.e(v2), scala.e.x.e(v3));
    }
    
    @Override
    public final String toString() {
      return "Offset";
    }
    
    public scala.ad<bb<Object, Object, Object>> unapply(Offset offset) {
      // A null Offset gives ac.MODULE$; otherwise the result is an as wrapping a bb of sign, hour
      // and minute, in that order.
      if (offset == null)
        return (scala.ad<bb<Object, Object, Object>>) (scala.ad) ac.MODULE$;
      else
        return new as<bb<Object, Object, Object>>(new bb<Object, Object, Object>(offset.sign(), offset.hour(), offset.minute()));
    }
  }
  
  public static b_2.af $tilde() {
    return DateParser$.MODULE$.$tilde();
  }
  public static b_2.ah Error() {
    return DateParser$.MODULE$.Error();
  }
  public static b_2.aj Failure() {
    return DateParser$.MODULE$.Failure();
  }
  public static b_2.al NoSuccess() {
    return DateParser$.MODULE$.NoSuccess();
  }
  public static b_2.am OnceParser(n fn) {
    return DateParser$.MODULE$.OnceParser(fn);
  }
  public static <T> b_2.ao<T> Parser(n<j<Object>, b_2.an<T>> fn) {
    return DateParser$.MODULE$.Parser(fn);
  }
  public static b_2.aq Success() {
    return DateParser$.MODULE$.Success();
  }
  public static b_2.ao<Object> accept(Object e) {
    return DateParser$.MODULE$.accept(e);
  }
  public static <ES> b_2.ao<o<Object>> accept(ES es, n<ES, o<Object>> fn) {
    return DateParser$.MODULE$.accept(es, fn);
  }
  public static <U> b_2.ao<U> accept(String expected, af<Object,U> f) {
    return DateParser$.MODULE$.accept(expected, f);
  }
  public static b_2.ao<Object> acceptIf(n<Object, Object> p, n<Object, String> err) {
    return DateParser$.MODULE$.acceptIf(p, err);
  }
  public static <U> b_2.ao<U> acceptMatch(String expected, af<Object, U> f) {
    return DateParser$.MODULE$.acceptMatch(expected, f);
  }
  public static <ES> b_2.ao<o<Object>> acceptSeq(ES es, n<ES, ah<Object>> fn) {
    return DateParser$.MODULE$.acceptSeq(es, fn);
  }
  public static <T> b_2.ao<T> chainl1(h<b_2.ao<T>> p, h<b_2.ao<v<T,T,T>>> q) {
    return DateParser$.MODULE$.chainl1(p, q);
  }
  public static <T, U> b_2.ao<T> chainl1(h<b_2.ao<T>> first, h<b_2.ao<U>> p, h<b_2.ao<v<T,U,T>>> q) {
    return DateParser$.MODULE$.chainl1(first, p, q);
  }
  public static <T, U> b_2.ao<U> chainr1(h<b_2.ao<T>> p, h<b_2.ao<v<T,U,U>>> q, v<T,U,U> combine, U first) {
    return DateParser$.MODULE$.chainr1(p, q, combine, first);
  }
  public static <T> b_2.ao<T> commit(h<b_2.ao<T>> p) {
    return DateParser$.MODULE$.commit(p);
  }
  /**
   * date_fullyear = 4DIGIT "-" 2DIGIT "-" 2DIGIT
   */
  public static b_2.ao<b_2.ae<b_2.ae<Object, Object>, Object>> date() {
    // The result type ae<ae<year, month>, day> is the shape that DateOnlyMapper and DateTimeMapper
    // unpack.
    return DateParser$.MODULE$.date();
  }
  /**
   * Parse an ISO 8601 date without time zone information
   */
  public static b_2.ao<DateTime> dateOnly() {
    // parseDate and DateOnlyFallback use it wrapped in phrase.
    return DateParser$.MODULE$.dateOnly();
  }
  public static b_2.ao<DateTime> dateTime() {
    // date, 'T', time, fraction and offset, mapped by DateTimeMapper. The fraction goes through
    // opt, the offset does not.
    return DateParser$.MODULE$.dateTime();
  }
  public static b_2.ao<Object> day() {
    // DayRange admits 1 through 31, with no check against the month.
    return DateParser$.MODULE$.day();
  }
  public static b_2.ao<Object> digit() {
    return DateParser$.MODULE$.digit();
  }
  public static b_2.ao<Object> elem(Object e) {
    return DateParser$.MODULE$.elem(e);
  }
  public static b_2.ao<Object> elem(String kind, n<Object, Object> p) {
    return DateParser$.MODULE$.elem(kind, p);
  }
  public static b_2.ao<ad> err(String message) {
    return DateParser$.MODULE$.err(message);
  }
  public static b_2.ao<ad> failure(String message) {
    return DateParser$.MODULE$.failure(message);
  }
  public static <A, B, C> n<b_2.ae<A, B>, C> flatten2(v<A,B,C> f) {
    return DateParser$.MODULE$.flatten2(f);
  }
  public static <A, B, C, D> n<b_2.ae<b_2.ae<A, B>, C>, D> flatten3(x<A,B,C,D> f) {
    return DateParser$.MODULE$.flatten3(f);
  }
  public static <A, B, C, D, E> n<b_2.ae<b_2.ae<b_2.ae<A, B>, C>, D>, E> flatten4(y<A,B,C,D,E> f) {
    return DateParser$.MODULE$.flatten4(f);
  }
  public static <A, B, C, D, E, F> n<b_2.ae<b_2.ae<b_2.ae<b_2.ae<A, B>, C>, D>, E>, F> flatten5(z<A,B,C,D,E,F> f) {
    return DateParser$.MODULE$.flatten5(f);
  }
  /**
   * FULL-YEAR = 4DIGIT
   */
  public static b_2.ao<Object> fullYear() {
    // Digits are weighted 1000, 100, 10 and 1 by FullYearMapper.
    return DateParser$.MODULE$.fullYear();
  }
  public static <T> b_2.ao<T> guard(h<b_2.ao<T>> p) {
    return DateParser$.MODULE$.guard(p);
  }
  public static <A, T> n<b_2.ae<A, scala.ad<o<A>>>, T> headOptionTailToFunList(n<o<A>, T> f) {
    return DateParser$.MODULE$.headOptionTailToFunList(f);
  }
  /**
   * hour = 2DIGIT
   */
  public static b_2.ao<Object> hour() {
    // HourRange admits 0 through 23; numOffset reuses this rule for offset hours.
    return DateParser$.MODULE$.hour();
  }
  public static b_2.ao<Object> intLiteral() {
    // One or more digits combined by IntLiteralMapper through IntLiteralFold.
    return DateParser$.MODULE$.intLiteral();
  }
  public static <T> b_2.ao<T> log(h<b_2.ao<T>> p, String name) {
    return DateParser$.MODULE$.log(p, name);
  }
  /**
   * minute = 2DIGIT
   */
  public static b_2.ao<Object> minute() {
    // MinuteRange admits 0 through 59.
    return DateParser$.MODULE$.minute();
  }
  public static <T> n<b_2.ae<T, o<T>>, o<T>> mkList() {
    return DateParser$.MODULE$.mkList();
  }
  public static b_2.ao<Object> month() {
    // MonthRange admits 1 through 12, so 00 and 13 fail.
    return DateParser$.MODULE$.month();
  }
  public static <T> b_2.ao<w> not(h<b_2.ao<T>> p) {
    return DateParser$.MODULE$.not(p);
  }
  /**
   * 2-hour digit, 2-minute digit offset, signed
   */
  public static b_2.ao<Offset> numOffset() {
    // Needs ':' between hours and minutes, as in +05:30; the hour part must pass hour()'s 0-23
    // check.
    return DateParser$.MODULE$.numOffset();
  }
  /**
   * Parses an offset from UTC
   */
  public static b_2.ao<Offset> offset() {
    // A 'Z' maps to DateParser$ZuluOffset$.MODULE$ through ZuluOffsetSupplier; the other branch is
    // numOffset.
    return DateParser$.MODULE$.offset();
  }
  public static b_2.ao<Object> oneOrTwoDigits() {
    // One digit with an optional second: 4 gives 4, and 4 then 7 gives 47.
    return DateParser$.MODULE$.oneOrTwoDigits();
  }
  public static <T> b_2.ao<scala.ad<T>> opt(h<b_2.ao<T>> p) {
    return DateParser$.MODULE$.opt(p);
  }
  /**
   * Parse a date according to (a subset) of ISO 8601
   * 
   * date_fullyear = 4DIGIT "-" 2DIGIT "-" 2DIGIT
   * 
   * @throws ParseException
   */
  public static DateTime parseDate(String text) throws ParseException {
    // Any result other than b_2.ap becomes a ParseException whose message is the result's text and
    // whose error offset is always 0.
    return DateParser$.MODULE$.parseDate(text);
  }
  /**
   * Parse either a date or a DateTime, producing a DateTime
   * in either case.
   * 
   * Throws ParseException if neither form matches.
   */
  public static DateTime parseDateOrDateTime(String text) {
    // Joins phrase(dateTime()) through d with the date-only phrase. The ParseException leaves
    // undeclared through sneakyThrow, so Java callers get no compile-time prompt to catch it.
    return DateParser$.MODULE$.parseDateOrDateTime(text);
  }
  /**
   * Parse a date and time according to (a subset) of ISO 8601
   * 
   * date_fullyear = 4DIGIT "-" 2DIGIT "-" 2DIGIT
   * date-time = date "T" time-of-day [frac-second] zone-offset
   * time-hour = 2DIGIT
   * time-minute = 2DIGIT
   * time-numoffset = ("+" / "-") time-hour ":" time-minute
   * time-offset = "Z" / time-numoffset
   * time-of-day =  time-hour ":" time-minute ":" time-second
   * time-second = 2DIGIT
   * time-secfrac  = "." 1*DIGIT
   * 
   * @throws ParseException
   */
  public static DateTime parseDateTime(String text) throws ParseException {
    // The offset is required by dateTime. Fractional seconds become a double in FractionMapper and
    // reach DateTime$ inside the ad from opt.
    return DateParser$.MODULE$.parseDateTime(text);
  }
  public static <T> b_2.ao<T> phrase(b_2.ao<T> p) {
    return DateParser$.MODULE$.phrase(p);
  }
  public static <T extends i> b_2.ao<T> positioned(h<b_2.ao<T>> p) {
    return DateParser$.MODULE$.positioned(p);
  }
  public static <T> b_2.ao<o<T>> rep(h<b_2.ao<T>> p) {
    return DateParser$.MODULE$.rep(p);
  }
  public static <T> b_2.ao<o<T>> rep1(h<b_2.ao<T>> p) {
    return DateParser$.MODULE$.rep1(p);
  }
  public static <T> b_2.ao<o<T>> rep1(h<b_2.ao<T>> first, h<b_2.ao<T>> p0) {
    return DateParser$.MODULE$.rep1(first, p0);
  }
  public static <T> b_2.ao<o<T>> rep1sep(h<b_2.ao<T>> p, h<b_2.ao<Object>> q) {
    return DateParser$.MODULE$.rep1sep(p, q);
  }
  public static <T> b_2.ao<o<T>> repN(int num, h<b_2.ao<T>> p) {
    // A count of 0 skips building the repeating parser and returns success directly.
    return DateParser$.MODULE$.repN(num, p);
  }
  public static <T> b_2.ao<o<T>> repsep(h<b_2.ao<T>> p, h<b_2.ao<Object>> q) {
    return DateParser$.MODULE$.repsep(p, q);
  }
  public static b_2.ao<Object> secFraction() {
    // A '.' then one or more digits, yielding a double.
    return DateParser$.MODULE$.secFraction();
  }
  /**
   * second = 2DIGIT
   */
  public static b_2.ao<Object> second() {
    // SecondRange admits 0 through 60, so 60 passes.
    return DateParser$.MODULE$.second();
  }
  public static b_2.ao<Object> sign() {
    // Accepts '+' or, through d, '-'.
    return DateParser$.MODULE$.sign();
  }
  public static <T> b_2.ao<T> success(T v) {
    return DateParser$.MODULE$.success(v);
  }
  /**
   * time-of-day =  time-hour ":" time-minute ":" time-second
   */
  public static b_2.ao<b_2.ae<b_2.ae<Object, Object>, Object>> time() {
    return DateParser$.MODULE$.time();
  }
  public static b_2.ao<Object> twoDigits() {
    // Two digits combined as first*10 + second.
    return DateParser$.MODULE$.twoDigits();
  }
}
