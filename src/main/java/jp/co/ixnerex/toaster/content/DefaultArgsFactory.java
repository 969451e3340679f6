/*
 * Builds a Packet whose title and message ids are both 0.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class DefaultArgsFactory extends scala.e.a_2 implements ar {

   public final MoveFolderDialog.Packet apply() {
      // Both arrays come from scala.a_2.a over the same collection, with the element type set to
      // String here and int below.
      String[] paths = (String[]) scala.a_2.a(scala.collection.immutable.x.MODULE$, scala.d.f.MODULE$.a(String.class));
      int[] ids = (int[]) scala.a_2.a(scala.collection.immutable.x.MODULE$, scala.d.f.MODULE$.d);
      // argsFromBundle passes this factory into the a() call on the decoded result.
      return new MoveFolderDialog.Packet(0, 0, paths, ids);
   }
}
