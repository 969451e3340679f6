/*
 * Reads an owner's values through o_, or replaces them with ar's r_ result.
 */
package jp.co.ixnerex.toolbox.utility;

import scala.collection.bk;
import scala.collection.c.aq;
import scala.collection.c.ar;

public abstract class EntryUtil {
  public static bk entriesList(AutoEntry outer) {
    return outer.getValues().o_();
  }

  public static void clearValues(AutoEntry outer) {
    outer.setValues((aq) ar.MODULE$.r_());
  }
}
