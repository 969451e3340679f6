/*
 * Hands an entry to f on its owner's value collection.
 */
package jp.co.ixnerex.toolbox.utility;

public abstract class AutoEntryHelper {
  public static void enqueue(AutoEntry.Value entry) {
    entry.jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer().getValues().f(entry);
  }

}
