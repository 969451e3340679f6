/*
 * Holds, in one final field, the help entries that HelpLoader builds and WebFragment reads.
 */
package jp.co.ixnerex.toaster.browser;

import scala.bb;
import scala.collection.bk;

public final class HelpList
{
    final bk<bb<Object, String, String>> entries;
    
    public HelpList(bk<bb<Object, String, String>> entryList)
      {
         super();
         entries = entryList;
      }
}
