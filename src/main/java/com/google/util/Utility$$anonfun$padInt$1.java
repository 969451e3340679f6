/*
 * Keeps the number and digit count that Utility$.padInt was given; Utility$.padInt passes a new
 * instance to aj.MODULE$.a together with its range check.
 */
package com.google.util;

import scala.ar;
import scala.collection.c.bj;
import scala.e.a_2;

public final class Utility$$anonfun$padInt$1 extends a_2<String>
  implements ar
{
  public static final long serialVersionUID = 0L;
  private final long n$1;
  private final int digits$1;

  public Utility$$anonfun$padInt$1(long number, int digits)
  {
    this.n$1 = number;
    this.digits$1 = digits;
  }

  @Override
  public final String apply()
  {
    // The message is put together only when apply runs, not when the instance is created.
    return new bj().f("Not enough digits to pad number: ").f(Long.valueOf(this.n$1)).f(" on ").f(Integer.valueOf(this.digits$1)).f(" digits").toString();
  }
}
