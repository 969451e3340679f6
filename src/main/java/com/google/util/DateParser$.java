/*
 * Holds the single instance, MODULE$, that builds and caches every date and time rule and the five
 * module objects the combinator methods use. Each rule is a field built on first access by its
 * compute method under synchronized(this). A bit in initBitmap then marks it done, so later reads
 * take no lock. Many rules name others through small supplier classes such as DayParser, whose
 * apply looks the rule up only when it runs. The three parse methods turn a String into a
 * char-array input and run a phrase-wrapped rule. They return the DateTime held by a b_2.ap
 * result, or else throw ParseException with the result's text.
 */
package com.google.util;

import java.text.ParseException;

import scala.ad;
import scala.collection.immutable.o;
import scala.d.f;
import scala.e.w;
import scala.g.d.a.a_2;
import scala.g.d.a.a_2$a;
import scala.g.d.a.a_2$b;
import scala.g.d.a.a_2$c;
import scala.g.d.a.a_2$d;
import scala.g.d.a.a_2$e;
import scala.g.d.a.b_2;
import scala.g.d.a.b_2$ab;
import scala.g.d.a.b_2$k;
import scala.g.d.a.b_2$l;
import scala.g.d.a.b_2$o;
import scala.g.d.a.b_2$q;
import scala.g.d.a.b_2$r;
import scala.g.d.a.b_2$s;
import scala.g.d.a.b_2$t;
import scala.g.d.a.b_2$w;
import scala.g.d.a.c_2;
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
public final class DateParser$ implements a_2, b_2 {
  /**
   * Assigned by the private constructor when the static block below runs. Every static forwarder
   * in DateParser reads it.
   */
  public static DateParser$ MODULE$ = null;
  static {
    new DateParser$();
  }
  
  /**
   * These five volatile fields start null. Each is created once by its create method under the
   * instance lock, then read by its accessor without locking. Being volatile, a reader that sees a
   * non-null value also sees the fully built object.
   */
  private volatile b_2.af tildeModule;
  
  private volatile b_2.ah errorModule;
  
  private volatile b_2.aj failureModule;
  
  private volatile b_2.al noSuccessModule;
  
  private volatile b_2.aq successModule;
  
  /**
   * One bit per lazily built rule: digit 0x1, sign 0x2, intLiteral 0x4, fullYear 0x8, twoDigits
   * 0x10, oneOrTwoDigits 0x20, month 0x40, day 0x80, hour 0x100, minute 0x200, second 0x400,
   * secFraction 0x800, numOffset 0x1000, offset 0x2000, date 0x4000, time 0x8000, dateTime
   * 0x10000, dateOnly 0x20000, lastNoSuccessVar 0x40000. A new lazy rule needs a free bit, used in
   * both its accessor and its compute method.
   */
  private volatile int initBitmap;
  
  private b_2.af createTilde() {
    synchronized (this) {
      // Second null test under the lock: threads that all passed the accessor's unlocked test
      // still build only one instance. The next four create methods follow the same pattern.
      if (tildeModule == null)
        tildeModule = new b_2.af(this);
      w unit = w.a;
    }
    return tildeModule;
  }

  private b_2.ah createError() {
    synchronized (this) {
      if (errorModule == null)
        errorModule = new b_2.ah(this);
      w unit = w.a;
    }
    return errorModule;
  }

  private b_2.aj createFailure() {
    synchronized (this) {
      if (failureModule == null)
        failureModule = new b_2.aj(this);
      w unit = w.a;
    }
    return failureModule;
  }

  /**
   * Unlike the other four modules, b_2.al is built without a reference to this instance.
   */
  private b_2.al createNoSuccess() {
    synchronized (this) {
      if (noSuccessModule == null)
        noSuccessModule = new b_2.al();
      w unit = w.a;
    }
    return noSuccessModule;
  }

  private b_2.aq createSuccess() {
    synchronized (this) {
      if (successModule == null)
        successModule = new b_2.aq(this);
      w unit = w.a;
    }
    return successModule;
  }

  /**
   * Cached rule parsers. Each stays null until its initBitmap bit is set, and is read through its
   * accessor so that the first read builds it.
   */
  private b_2.ao date;
  
  private b_2.ao dateOnly;
  
  private b_2.ao dateTime;
  
  private b_2.ao day;
  
  private b_2.ao digit;
  
  private b_2.ao fullYear;
  
  private b_2.ao hour;
  
  private b_2.ao intLiteral;
  
  private b_2.ao minute;
  
  private b_2.ao month;
  
  private b_2.ao numOffset;
  
  private b_2.ao offset;
  
  private b_2.ao oneOrTwoDigits;
  
  private b_2.ao
    secFraction, second, sign, time, twoDigits;
  
  /**
   * Built on first use by c_2.a() and exposed through the overriding accessor of the same name
   * further down; bit 0x40000 guards it.
   */
  private scala.g.a_2<ad<ad<b_2.ak>>> scala$util$parsing$combinator$Parsers$$lastNoSuccessVar;

  private b_2.ao computeDate() {
    synchronized (this) {
      if ((initBitmap & 0x4000) == 0) {
        // fullYear() may build its own rule here while this lock is already held; Java monitors
        // are reentrant, so the nested synchronized block does not block.
        date = fullYear().c(new DashLiteral()).a(new MonthWithDash())
          .a(new DayParser());
        // Set only after the field is assigned. Accessors that see the bit return the field
        // without locking, so setting the bit first could expose null. Every compute method keeps
        // this order.
        initBitmap |= 0x4000;
      }
      w unit = w.a;
    }
    return date;
  }

  private b_2.ao computeDateOnly() {
    synchronized (this) {
      if ((initBitmap & 0x20000) == 0) {
        // Maps date()'s year-month-day result to a DateTime through DateOnlyMapper.
        dateOnly =
          date().c(new DateOnlyMapper());
        initBitmap |= 0x20000;
      }
      w unit = w.a;
    }
    return dateOnly;
  }

  private b_2.ao computeDateTime() {
    synchronized (this) {
      if ((initBitmap & 0x10000) == 0) {
        // Chains date, 'T', time, the opt-wrapped fraction and the offset. DateTimeMapper unpacks
        // the nesting in this same order, so changing the chain means changing that code too.
        dateTime =
          date().c(new TimeSeparatorT())
            .a(new TimeParser())
              .a(new FractionOption())
                .a(new OffsetParser())
              .c(new DateTimeMapper());
        initBitmap |= 0x10000;
      }
      w unit = w.a;
    }
    return dateTime;
  }

  private b_2.ao computeDay() {
    synchronized (this) {
      if ((initBitmap & 0x80) == 0) {
        // twoDigits then DayRange, which turns values such as 0 or 32 into a failure.
        day =
          twoDigits().a(new DayRange());
        initBitmap |= 0x80;
      }
      w unit = w.a;
    }
    return day;
  }

  private b_2.ao computeDigit() {
    synchronized (this) {
      if ((initBitmap & 1) == 0) {
        // One element approved by DigitPredicate, labelled "digit", mapped through DigitValue, so
        // '7' yields 7.
        digit = elem("digit", new DigitPredicate())
                 .c(new DigitValue());
        initBitmap |= 1;
      }
      w unit = w.a;
    }
    return digit;
  }

  private b_2.ao computeFullYear() {
    synchronized (this) {
      if ((initBitmap & 0x8) == 0) {
        // Four digits: one from digit() and three from suppliers, combined by FullYearMapper with
        // no range check, so four zeros give 0.
        fullYear = digit().a(new FullYearDigitFirst())
          .a(new FullYearDigitSecond())
          .a(new FullYearDigitThird())
          .c(new FullYearMapper());
        initBitmap |= 0x8;
      }
      w unit = w.a;
    }
    return fullYear;
  }

  private b_2.ao computeHour() {
    synchronized (this) {
      if ((initBitmap & 0x100) == 0) {
        // HourRange limits the value to 0 through 23; offset hours in numOffset go through this
        // same rule.
        hour =
          twoDigits().a(new HourRange());
        initBitmap |= 0x100;
      }
      w unit = w.a;
    }
    return hour;
  }

  private b_2.ao computeIntLiteral() {
    synchronized (this) {
      if ((initBitmap & 0x4) == 0) {
        // rep1 over IntDigit, reduced to an int by IntLiteralMapper.
        intLiteral =
          rep1(new IntDigit())
            .c(new IntLiteralMapper());
        initBitmap |= 0x4;
      }
      w unit = w.a;
    }
    return intLiteral;
  }

  private b_2.ao computeMinute() {
    synchronized (this) {
      if ((initBitmap & 0x200) == 0) {
        // MinuteRange limits the value to 0 through 59.
        minute =
          twoDigits().a(new MinuteRange());
        initBitmap |= 0x200;
      }
      w unit = w.a;
    }
    return minute;
  }

  private b_2.ao computeMonth() {
    synchronized (this) {
      if ((initBitmap & 0x40) == 0) {
        // MonthRange limits the value to 1 through 12.
        month = twoDigits().a(new MonthRange());
        initBitmap |= 0x40;
      }
      w unit = w.a;
    }
    return month;
  }

  private b_2.ao computeNumOffset() {
    synchronized (this) {
      if ((initBitmap & 0x1000) == 0) {
        // sign, then hour(), then ':' with minute(). flatten3 wraps OffsetFactory.MODULE$, whose
        // generic apply builds the Offset from the three values.
        numOffset =
          sign().a(new OffsetHourParser())
            .a(new OffsetMinuteParser())
            .c(flatten3(DateParser.OffsetFactory.MODULE$));
        initBitmap |= 0x1000;
      }
      w unit = w.a;
    }
    return numOffset;
  }

  private b_2.ao computeOffset() {
    synchronized (this) {
      if ((initBitmap & 0x2000) == 0) {
        // elem('Z') paired through e with ZuluOffsetSupplier, joined through d with numOffset().
        // numOffset is reached through a supplier, so it is looked up only when that supplier's
        // apply runs.
        offset =
          elem('Z').e(new ZuluOffsetSupplier())
            .d(new NumericOffsetFallback());
        initBitmap |= 0x2000;
      }
      w unit = w.a;
    }
    return offset;
  }

  private b_2.ao computeOneOrTwoDigits() {
    synchronized (this) {
      if ((initBitmap & 0x20) == 0) {
        // A digit plus opt of a second one, combined by OneOrTwoDigitsMapper: 4 then 7 gives 47, a
        // lone 4 gives 4.
        oneOrTwoDigits = digit().a(new OptionalDigit())
          .c(new OneOrTwoDigitsMapper());
        initBitmap |= 0x20;
      }
      w unit = w.a;
    }
    return oneOrTwoDigits;
  }

  private scala.g.a_2 computeLastNoSuccessVar() {
    synchronized (this) {
      if ((initBitmap & 0x40000) == 0) {
        scala$util$parsing$combinator$Parsers$$lastNoSuccessVar =
          c_2.a();
        initBitmap |= 0x40000;
      }
      w unit = w.a;
    }
    return scala$util$parsing$combinator$Parsers$$lastNoSuccessVar;
  }

  private b_2.ao computeSecFraction() {
    synchronized (this) {
      if ((initBitmap & 0x800) == 0) {
        // A '.' followed by the digits from FractionDigits, turned into a double by
        // FractionMapper.
        secFraction = elem('.').a(new FractionDigits())
          .c(new FractionMapper());
        initBitmap |= 0x800;
      }
      w unit = w.a;
    }
    return secFraction;
  }

  private b_2.ao computeSecond() {
    synchronized (this) {
      if ((initBitmap & 0x400) == 0) {
        // SecondRange admits 0 through 60, so 60 passes and 61 fails.
        second = twoDigits().a(new SecondRange());
        initBitmap |= 0x400;
      }
      w unit = w.a;
    }
    return second;
  }

  private b_2.ao computeSign() {
    synchronized (this) {
      if ((initBitmap & 2) == 0) {
        // elem('+') joined through d with the elem('-') from MinusSign. The char it yields becomes
        // Offset's sign.
        sign = elem('+').d(new MinusSign());
        initBitmap |= 2;
      }
      w unit = w.a;
    }
    return sign;
  }

  private b_2.ao computeTime() {
    synchronized (this) {
      if ((initBitmap & 0x8000) == 0) {
        // hour, ':', then minute with its trailing ':' from MinuteAfterColon, then second.
        time = hour().c(new ColonSeparator())
          .a(new MinuteAfterColon())
          .a(new SecondParser());
        initBitmap |= 0x8000;
      }
      w unit = w.a;
    }
    return time;
  }

  private b_2.ao computeTwoDigits() {
    synchronized (this) {
      if ((initBitmap & 0x10) == 0) {
        // Two digits combined by TwoDigitsMapper, so '0','9' give 9. month, day, hour, minute and
        // second all build on this rule.
        twoDigits = digit().a(new TwoDigitParser())
          .c(new TwoDigitsMapper());
        initBitmap |= 0x10;
      }
      w unit = w.a;
    }
    return twoDigits;
  }

  /**
   * Runs once, from the static block, and publishes this instance as MODULE$. No rule is built
   * here; each is built on its first access.
   */
  private DateParser$() {
    MODULE$ = this;
  }

  /**
   * Unlocked fast path: returns the cached module when it is non-null, otherwise enters the locked
   * create method. Error, Failure, NoSuccess and Success follow suit.
   */
  public final b_2.af $tilde() {
    return (tildeModule == null) ? createTilde() : tildeModule;
  }

  public final b_2.ah Error() {
    return (errorModule == null) ? createError(): errorModule;
  }

  public final b_2.aj Failure() {
    return (failureModule == null) ? createFailure() : failureModule;
  }

  public final b_2.al NoSuccess() {
    return (noSuccessModule == null) ? createNoSuccess() : noSuccessModule;
  }

  @Override
  public final b_2.am OnceParser(n fn) {
    return c_2.b(this, fn);
  }

  @Override
  public final <T> b_2.ao<T> Parser(n<j<Object>, b_2.an<T>> fn) {
    return c_2.a(this, fn);
  }

  public final b_2.aq Success() {
    return (successModule == null) ? createSuccess() : successModule;
  }

  @Override
  public final b_2.ao<Object> accept(Object e) {
    return c_2.a(this, e);
  }

  public final <ES> b_2.ao<o<Object>> accept(ES es, n<ES, o<Object>> fn) {
    return c_2.a(this, es, fn);
  }

  public final <U> b_2.ao<U> accept(String expected, scala.af<Object, U> f) {
    return c_2.a(this, expected, f);
  }

  @Override
  public final b_2.ao<Object> acceptIf(n<Object, Object> p, n<Object, String> err) {
    return c_2.a(this, p, err);
  }

  @Override
  public final <U> b_2.ao<U> acceptMatch(String expected, scala.af<Object, U> f) {
    return c_2.b(this, expected, f);
  }

  @Override
  public final <ES> b_2.ao<o<Object>> acceptSeq(ES es, n<ES, scala.collection.ah<Object>> fn) {
    return c_2.b(this, es, fn);
  }

  /**
   * The two-argument form passes p as both the first-element parser and the repeated one.
   */
  public final <T> b_2.ao<T> chainl1(h<b_2.ao<T>> p, h<b_2.ao<v<T,T,T>>> q) {
    return chainl1(p, p, q);
  }

  @Override
  public final <T, U> b_2.ao<T> chainl1(h<b_2.ao<T>> first, h<b_2.ao<U>> p, h<b_2.ao<v<T,U,T>>> q) {
    return c_2.a(this, first, p, q);
  }

  /**
   * Built here from p, q, combine and first through b_2$k and b_2$l, not delegated to c_2.
   */
  public final <T, U> b_2.ao<U> chainr1(h<b_2.ao<T>> p, h<b_2.ao<v<T,U,U>>> q, final v<T,U,U> combine, U first) {
    return p.apply().a(new b_2$k(this, p, q)).c(new b_2$l(this, combine, first));
  }

  @Override
  public final <T> b_2.ao<T> commit(h<b_2.ao<T>> p) {
    return c_2.a(this, p);
  }

  /**
   * Fast path keyed on bit 0x4000. Each rule accessor below does the same with its own bit and
   * falls back to its compute method.
   */
  public final b_2.ao<b_2.ae<b_2.ae<Object, Object>, Object>> date() {
    return (initBitmap & 0x4000) == 0 ? computeDate() : date;
  }

  public final b_2.ao<DateTime> dateOnly() {
    return (initBitmap & 0x20000) == 0 ? computeDateOnly(): dateOnly;
  }

  public final b_2.ao<DateTime> dateTime() {
    return (initBitmap & 0x10000) == 0 ? computeDateTime() : dateTime;
  }

  public final b_2.ao<Object> day() {
    return (initBitmap & 0x80) == 0 ? computeDay() : day;
  }

  public final b_2.ao<Object> digit() {
    return (initBitmap & 1) == 0 ? computeDigit() : digit;
  }

  /**
   * Same as accept(e).
   */
  public final b_2.ao<Object> elem(Object e) {
    return accept(e);
  }

  public final b_2.ao<Object> elem(String kind, n<Object, Object> p) {
    return c_2.a(this, kind, p);
  }

  public final b_2.ao<scala.e.ad> err(String message) {
    return Parser(new b_2$o(this, message));
  }

  public final b_2.ao<scala.e.ad> failure(String message) {
    return c_2.a(this, message);
  }

  public final <A, B, C> n<b_2.ae<A, B>, C> flatten2(v<A,B,C> f) {
    return new a_2$a(f);
  }

  public final <A, B, C, D> n<b_2.ae<b_2.ae<A, B>, C>, D> flatten3(x<A,B,C,D> f) {
    return new a_2$b(f);
  }

  public final <A, B, C, D, E> n<b_2.ae<b_2.ae<b_2.ae<A, B>, C>, D>, E> flatten4(y<A,B,C,D,E> f) {
    return new a_2$c(f);
  }

  public final <A, B, C, D, E, F> n<b_2.ae<b_2.ae<b_2.ae<b_2.ae<A, B>, C>, D>, E>, F> flatten5(z<A,B,C,D,E,F> f) {
    return new a_2$d(f);
  }

  public final b_2.ao<Object> fullYear() {
    return (initBitmap & 0x8) == 0 ? computeFullYear() : fullYear;
  }

  public final <T> b_2.ao<T> guard(h<b_2.ao<T>> p) {
    return Parser(new b_2$q(this, p));
  }

  public final <A, T> n<b_2.ae<A, ad<o<A>>>, T> headOptionTailToFunList(n<o<A>, T> f) {
    return new a_2$e(f);
  }

  public final b_2.ao<Object> hour() {
    return (initBitmap & 0x100) == 0 ? computeHour() : hour;
  }

  public final b_2.ao<Object> intLiteral() {
    return (initBitmap & 0x4) == 0 ? computeIntLiteral() : intLiteral;
  }

  public final <T> b_2.ao<T> log(h<b_2.ao<T>> p, String name) {
    return Parser(new b_2$r(p, name));
  }

  public final b_2.ao<Object> minute() {
    return (initBitmap & 0x200) == 0 ? computeMinute() : minute;
  }

  @Override
  public final <T> n<b_2.ae<T, o<T>>, o<T>> mkList() {
    return new b_2$s();
  }

  public final b_2.ao<Object> month() {
    return (initBitmap & 0x40) == 0 ? computeMonth() : month;
  }

  public final <T> b_2.ao<w> not(h<b_2.ao<T>> p) {
    return Parser(new b_2$t(this, p));
  }

  public final b_2.ao<DateParser.Offset> numOffset() {
    return (initBitmap & 0x1000) == 0 ? computeNumOffset() : numOffset;
  }

  public final b_2.ao<DateParser.Offset> offset() {
    return (initBitmap & 0x2000) == 0 ? computeOffset() : offset;
  }

  public final b_2.ao<Object> oneOrTwoDigits() {
    return (initBitmap & 0x20) == 0 ? computeOneOrTwoDigits() : oneOrTwoDigits;
  }

  public final <T> b_2.ao<ad<T>> opt(h<b_2.ao<T>> p) {
    return c_2.d(this, p);
  }

  /**
   * Runs text through scala.aj.a, copies it into a char array, wraps that as a scala.g.d.b.a_2
   * input and applies phrase(dateOnly()).
   */
  public final DateTime parseDate(String text) throws ParseException {
    String s = scala.aj.a(text);
    char[] ar = (char[]) new scala.collection.immutable.an(s).toArray(f.MODULE$.c_3);
    scala.g.d.b.a_2 in = new scala.g.d.b.a_2(ar, (byte) 0);
    b_2.an fragment = phrase(dateOnly()).a(in);
    // Only a b_2.ap result counts as success; its b field holds the DateTime.
    if (fragment instanceof b_2.ap) {
      return (DateTime) ((b_2.ap) fragment).b;
    } else {
      String msg = fragment.toString();
      // The message is the failed result's toString. The error offset is always 0, not the
      // position where parsing stopped.
      throw new ParseException(msg, 0);
    }
  }

  public final DateTime parseDateOrDateTime(String text) {
    try {
      String s = scala.aj.a(text);
      char[] ar = (char[]) new scala.collection.immutable.an(s).toArray(f.MODULE$.c_3);
      scala.g.d.b.a_2 in = new scala.g.d.b.a_2(ar, (byte) 0);
      // phrase(dateTime()) is the left side; the date-only phrase from DateOnlyFallback is
      // attached through d.
      b_2.an fragment =
        (phrase(dateTime()).d(new DateOnlyFallback())).a(in);
      if (fragment instanceof b_2.ap) {
        return (DateTime) ((b_2.ap) fragment).b;
      } else {
        String msg = fragment.toString();
        throw new ParseException(msg, 0);
      }
    } catch (Throwable t) {
      // Catches every Throwable, including the ParseException thrown just above, and rethrows the
      // same object through sneakyThrow, so this method needs no throws clause.
      throw sneakyThrow(t);
    }
  }

  public final DateTime parseDateTime(String text) throws ParseException {
    String s = scala.aj.a(text);
    char[] ar = (char[]) new scala.collection.immutable.an(s).toArray(f.MODULE$.c_3);
    scala.g.d.b.a_2 in = new scala.g.d.b.a_2(ar, (byte) 0);
    b_2.an fragment = (phrase(dateTime())).a(in);
    if (fragment instanceof b_2.ap) {
      return (DateTime) ((b_2.ap) fragment).b;
    } else {
      String msg = fragment.toString();
      throw new ParseException(msg, 0);
    }
  }

  public final <T> b_2.ao<T> phrase(b_2.ao<T> p) {
    return c_2.a(this, p);
  }

  public final <T extends i> b_2.ao<T> positioned(h<b_2.ao<T>> p) {
    return Parser(new b_2$w(this, p));
  }

  @Override
  public final <T> b_2.ao<o<T>> rep(h<b_2.ao<T>> p) {
    return c_2.b(this, p);
  }

  @Override
  public final <T> b_2.ao<o<T>> rep1(h<b_2.ao<T>> p) {
    return c_2.c(this, p);
  }

  @Override
  public final <T> b_2.ao<o<T>> rep1(h<b_2.ao<T>> first, h<b_2.ao<T>> p0) {
    return c_2.b(this, first, p0);
  }

  @Override
  public final <T> b_2.ao<o<T>> rep1sep(h<b_2.ao<T>> p, h<b_2.ao<Object>> q) {
    return c_2.c(this, p, q);
  }

  /**
   * A count of 0 returns success(scala.collection.immutable.x.MODULE$) directly, without building
   * the b_2$ab parser.
   */
  public final <T> b_2.ao<o<T>> repN(int num, h<b_2.ao<T>> p) {
    if (num == 0) {
      return success(scala.collection.immutable.x.MODULE$);
    } else {
      return Parser(new b_2$ab(this, num, p));
    }
  }

  public final <T> b_2.ao<o<T>> repsep(h<b_2.ao<T>> p, h<b_2.ao<Object>> q) {
    return c_2.a(this, p, q);
  }

  @Override
  public final scala.g.a_2<ad<ad<b_2.ak>>> scala$util$parsing$combinator$Parsers$$lastNoSuccessVar() {
    return (initBitmap & 0x40000) == 0 ?
      computeLastNoSuccessVar() : scala$util$parsing$combinator$Parsers$$lastNoSuccessVar;
  }

  public final b_2.ao<Object> secFraction() {
    return (initBitmap & 0x800) == 0 ? computeSecFraction() : secFraction;
  }

  public final b_2.ao<Object> second() {
    return (initBitmap & 0x400) == 0 ? computeSecond() : second;
  }

  public final b_2.ao<Object> sign() {
    return (initBitmap & 2) == 0 ? computeSign() : sign;
  }

  @Override
  public final <T> b_2.ao<T> success(T v) {
    return c_2.b(this, v);
  }

  public final b_2.ao<b_2.ae<b_2.ae<Object, Object>, Object>> time() {
    return (initBitmap & 0x8000) == 0 ? computeTime() : time;
  }

  public final b_2.ao<Object> twoDigits() {
    return (initBitmap & 0x10) == 0 ? computeTwoDigits() : twoDigits;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so it checks nothing and the given Throwable is thrown
    // unchanged. The RuntimeException return type only lets callers write throw sneakyThrow(t); no
    // value is ever returned.
    throw (T) thrown;
  }
}
