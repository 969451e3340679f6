/*
 * Owner with a replaceable value collection; its entries can each reach their owner.
 */
package jp.co.ixnerex.toolbox.utility;

import scala.collection.c.aq;

public interface AutoEntry<A> {
  aq<A> getValues();
  
  void setValues(aq value);
  
  public static interface Value {
    
    AutoEntry jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer();
  }
}
