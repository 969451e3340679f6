package jp.co.ixnerex.toaster.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.ThumbnailLoader;
import scala.ay;

/**
 * Builds thumbnail drawables that lay an icon over a bitmap. The constructor turns size into a
 * pixel edge by multiplying it by the display density. Two icon bitmaps are decoded lazily, each
 * at most once per factory: the play icon at full edge and the expired icon at half edge.
 * buildThumbnailDrawable picks one of them and wraps it in a StateListDrawable.
 */
public final class ThumbnailDrawableFactory {

   private final Context context;
   private final int size;
   /**
    * Built from the scaled edge twice; for example size 64 at density 1.5 gives 96 for both parts.
    */
   private final ay<Object, Object> dimensions;
   private Bitmap playBitmap;
   private Bitmap expiredBitmap;
   // Bit 1: playBitmap loaded, bit 2: expiredBitmap loaded
   private volatile byte initFlags;

   private Bitmap loadPlayBitmap() {
      synchronized(this) {
         // Tested and set inside the lock on every call, so two threads cannot both decode. If
         // decoding throws, the flag stays clear and the next call tries again.
         if((byte)(this.initFlags & 1) == 0) {
            // size below 100 picks the dark play icon and 100 or more the light one; for example
            // size 48 gives dark.
            this.playBitmap = ThumbnailLoader.scaleBitmap(this.decodeBitmap(this.size < 100 ? R.drawable.ic_action_play_over_video_dark : R.drawable.ic_action_play_over_video_light), scala.e.x.g(this.dimensions.a()), scala.e.x.g(this.dimensions.b()));
            this.initFlags |= 1;
         }
      }

      return this.playBitmap;
   }

   private Bitmap decodeBitmap(int id) {
      return BitmapFactory.decodeResource(this.context.getResources(), id);
   }

   private final BitmapDrawable toBitmapDrawable(Bitmap bitmap) {
      BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), bitmap);
      drawable.setGravity(17);
      return drawable;
   }

   private Bitmap loadExpiredBitmap() {
      synchronized(this) {
         if((byte)(this.initFlags & 2) == 0) {
            // Half of each dimension: with an edge of 96 the expired icon gets 48 and 48.
            this.expiredBitmap = ThumbnailLoader.scaleBitmap(this.decodeBitmap(R.drawable.ic_expired), scala.e.x.g(this.dimensions.a()) / 2.0F, scala.e.x.g(this.dimensions.b()) / 2.0F);
            this.initFlags |= 2;
         }
      }

      return this.expiredBitmap;
   }

   public final StateListDrawable buildThumbnailDrawable(Bitmap bitmap, boolean hasPlayIcon) {
      Bitmap overlayBitmap;
      // hasPlayIcon false always shows the expired icon; there is no choice without an overlay.
      if(hasPlayIcon) {
         overlayBitmap = this.loadPlayBitmap();
      } else {
         overlayBitmap = this.loadExpiredBitmap();
      }

      BitmapDrawable thumbnail = this.toBitmapDrawable(bitmap);
      BitmapDrawable overlay = this.toBitmapDrawable(overlayBitmap);
      // The thumbnail BitmapDrawable is shared by both LayerDrawables. Each later layer is drawn
      // above it: the overlay here and the frame below.
      LayerDrawable overlaid = new LayerDrawable((Drawable[])(new Drawable[]{thumbnail, overlay}));
      Drawable frame = this.context.getResources().getDrawable(R.drawable.thumbnail_frame);
      LayerDrawable framed = new LayerDrawable((Drawable[])(new Drawable[]{thumbnail, frame}));
      StateListDrawable states = new StateListDrawable();
      states.addState(new int[]{16842919}, framed);
      states.addState(new int[]{16842908}, framed);
      // StateListDrawable uses the first state set that matches, and an empty set matches every
      // state, so the overlaid entry must stay last or it would hide the framed ones.
      states.addState((int[])scala.a_2.a(scala.collection.immutable.x.MODULE$, scala.d.f.MODULE$.d), overlaid);
      return states;
   }

   public ThumbnailDrawableFactory(final Context context, final int size) {
      this.context = context;
      this.size = size;
      // Converts size into pixels with the display density.
      float scaled = size * context.getResources().getDisplayMetrics().density;
      this.dimensions = new ay<Object, Object>(scaled, scaled);
   }
}
