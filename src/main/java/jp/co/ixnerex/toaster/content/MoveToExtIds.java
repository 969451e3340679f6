/*
 * Holds, as a single MODULE$ instance, the four menu item ids move_to_ext_0 to move_to_ext_3, in
 * that order.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.R;
import scala.aj;
import scala.collection.bk;
import scala.collection.bl;

public final class MoveToExtIds {

   public static MoveToExtIds MODULE$;
   final bk<Object> ids;

   static {
      new MoveToExtIds();
   }

   private MoveToExtIds() {
      MODULE$ = this;
      // MoveTargetFactory pairs entries with these ids by position, so their order sets which
      // entry each menu item gets.
      this.ids = (bk)bl.MODULE$.a(aj.a(new int[]{R.id.move_to_ext_0, R.id.move_to_ext_1, R.id.move_to_ext_2, R.id.move_to_ext_3}));
   }

}
