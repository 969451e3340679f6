/*
 * Builds the help menu data from resources. The ids R.id.action_help_0 to action_help_9 are
 * combined first with the help_titles string array and then with the help_urls string array.
 * EntryBuilder turns each combined element into an entry of id, title and URL, and the entries are
 * returned inside a HelpList.
 */
package jp.co.ixnerex.toaster.browser;

import android.content.res.Resources;

import scala.ab;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.bb;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.ck;
import jp.co.ixnerex.toaster.R;

/**
 * 使い方メニュー表示用のデータ読み込みクラス
 */
public final class HelpLoader
{
  public static HelpLoader MODULE$ = null;
  
  /**
   * Runs the private constructor once, storing the instance in MODULE$; loadHelpList is static and
   * reads no instance state.
   */
  static
  {
    new HelpLoader();
  }
  
  private HelpLoader()
  {
    MODULE$ = this;
  }
  
  /***
   * 使い方メニュー表示用のデータを読み込む
   */
  public static HelpList loadHelpList(Resources res)
  {
    bl seqModule = bl.MODULE$;
    aj arrayModule = aj.MODULE$;
    
    // Ten help ids; a new help item needs an id here plus a title and a URL in the two arrays.
    scala.collection.aj ids
      = (scala.collection.aj)
        seqModule.a(aj.a(new int[] { R.id.action_help_0, R.id.action_help_1,
                                     R.id.action_help_2, R.id.action_help_3,
                                     R.id.action_help_4, R.id.action_help_5,
                                     R.id.action_help_6, R.id.action_help_7,
                                     R.id.action_help_8, R.id.action_help_9 }));
    
    aj arrayModule2 = aj.MODULE$;
    scala.collection.aj idAndTitle
      = (scala.collection.aj) ids.a((scala.collection.n) aj.a((Object[]) res.getStringArray(R.array.help_titles)),
                                    (scala.collection.b.a_2) bl.MODULE$.a());
    
    aj arrayModule3 = aj.MODULE$;
    
    // Expects an outer pair made of an (id, title) pair and the URL, and boxes the id as Integer
    // in the entry.
    final class EntryBuilder extends scala.e.f implements ar
      {
         @Override
         public final Object apply(Object obj)
         {
            ay pair = (ay) obj;
            
            if (pair != null)
              {
                ay idTitle = (ay) pair.a();
                String url = (String) pair.b();
                if (idTitle != null)
                  {
                    int id = idTitle.d();
                    String title = (String) idTitle.b();
                    return new bb<Integer, String, String>(Integer.valueOf(id), title, url);
                  }
              }
            
            // A null element or a null (id, title) part ends here in an exception.
            throw new ab(pair);

         }
      }
    
    bk entries = (bk) ((ck) idAndTitle.a((scala.collection.n) aj.a((Object[]) res.getStringArray(R.array.help_urls)),
                                         (scala.collection.b.a_2) bl.MODULE$.a())).b(new EntryBuilder(), bl.MODULE$.a());
    
    return new HelpList(entries);
  }

}
