package jp.co.ixnerex.toaster.content;

import android.widget.TextView;

import scala.ar;

/**
 * Sets a fixed string as a TextView's text.
 */
public final class TextSetter extends scala.e.f implements ar {

   /**
    * The label that ItemBinder passes in for one view.
    */
   private final String text;

   public final Object apply(final Object v1) {
      this.apply((TextView)v1);
      return scala.e.w.a;
   }

   public final void apply(TextView view) {
      view.setText(this.text);
   }

   public TextSetter(final String text) {
      this.text = text;
   }
}
