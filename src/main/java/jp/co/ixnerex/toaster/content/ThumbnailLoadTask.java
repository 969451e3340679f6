/*
 * Loads a Drawable for a ContentEntry in a ParamTask and shows it in an ImageView once the task
 * finishes. Subclasses supply the loading.
 */
package jp.co.ixnerex.toaster.content;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import jp.co.ixnerex.toolbox.storage.ParamTask;

public abstract class ThumbnailLoadTask extends ParamTask<ContentEntry, scala.e.w, Drawable> {

   private final ImageView imageView;

   @Override
   public void onPostExecute(Drawable drawable) {
      // Goes through targetView() rather than the field, so a subclass can override which view
      // receives the drawable.
      this.targetView().setImageDrawable(drawable);
   }

   public ImageView targetView() {
      return this.imageView;
   }

   public ThumbnailLoadTask(final ImageView imageView) {
      this.imageView = imageView;
   }
}
