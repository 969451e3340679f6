/*
 * Writes one label into one TextView of the dialog's inflated layout.
 */
package jp.co.ixnerex.toaster.content;

import android.widget.TextView;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.holder.Holder;
import jp.co.ixnerex.toolbox.view.ViewFinder;
import scala.ar;
import scala.ay;

public final class ItemBinder extends scala.e.f implements ar {

   /**
    * Holds the inflated dialog view that the TextViews are looked up in.
    */
   private final ViewFinder folderView;

   public final Object apply(final Object v1) {
      ay pair = (ay)v1;
      // A null pair is rejected with scala.ab, so callers filter nulls first, as MoveFolderDialog
      // does with NonNullFilter.
      if(pair == null) {
         throw new scala.ab(pair);
      }
      int resId = pair.d();
      String label = (String)pair.b();
      ViewFinder finder = this.folderView;
      TypeMarkerFactory.create();
      // Wraps the view id in a Holder key so ViewFinder can look the view up by it.
      Holder key = Holder.Factory.of(resId);
      // The result of the lookup is handed to g() with a TextSetter, so the label is only set
      // through that result.
      finder.findViewByKey(key, scala.d.k.a(TextView.class)).g(new TextSetter(label));
      return scala.e.w.a;
   }

   public ItemBinder(final ViewFinder folderView) {
      this.folderView = folderView;
   }
}
