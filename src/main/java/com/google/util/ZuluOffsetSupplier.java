/*
 * Supplies DateParser$ZuluOffset$.MODULE$, which computeOffset attaches to elem('Z') through e.
 */
package com.google.util;

import scala.ar;
import scala.e.a_2;

public final class ZuluOffsetSupplier extends a_2<DateParser$ZuluOffset$>
    implements ar {
  public static final long serialVersionUID = 0L;

  @Override
  public final DateParser$ZuluOffset$ apply() {
    return DateParser$ZuluOffset$.MODULE$;
  }
}
