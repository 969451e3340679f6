/*
 * Contract for views that size an image by a scale type, with three singleton scale types:
 * Original, Inside and Outside.
 */
package jp.co.ixnerex.toaster.video.view;

import scala.ay;

public interface ScalableView {
    public void setImageSize (int width, int height);
    public ay< Object, Object > getImageSize ();
    public ScaleType getScaleType ();

    /**
     * Scale types carry no data and do not override equals, so comparisons elsewhere match only
     * the instance held in MODULE$, which each constructor call replaces.
     */
    public interface ScaleType {}
    public final class OriginalScaleType implements ScaleType {
        public static OriginalScaleType MODULE$ = null;
        static {
            new OriginalScaleType();
        }
        public OriginalScaleType () {
            MODULE$ = this;
        }
    }
    public final class InsideScaleType implements ScaleType {
        public static InsideScaleType MODULE$ = null;
        static {
            new InsideScaleType();
        }
        public InsideScaleType () {
            MODULE$ = this;
        }
    }
    public final class OutsideScaleType implements ScaleType {
        public static OutsideScaleType MODULE$ = null;
        static {
            new OutsideScaleType();
        }
        public OutsideScaleType () {
            MODULE$ = this;
        }
    }

}
