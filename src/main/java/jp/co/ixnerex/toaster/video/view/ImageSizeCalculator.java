/*
 * Computes the displayed width and height of an image in a view for a scale type, returned as
 * az(width, height). Original keeps the image size, Inside fits it within the view and Outside
 * fills the view.
 */
package jp.co.ixnerex.toaster.video.view;

import scala.ab;
import scala.ay;
import scala.az;

public final class ImageSizeCalculator {
    public static ImageSizeCalculator MODULE$ = null;

    static {
        new ImageSizeCalculator();
    }

    private ImageSizeCalculator () {
        MODULE$ = this;
    }

    public static ay<Object, Object>
            computeImageSize (int imageWidth, int imageHeight,
                              int viewWidth, int viewHeight,
                              ScalableView.ScaleType scaleType) {
        // A non-positive image dimension returns the view size before the scale type is checked,
        // even for Original.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return new az(viewWidth, viewHeight);
        }

        // Cross-multiplying compares aspect ratios without division. Example: a 1920x1080 image in
        // a 1000x1000 view gives 1,920,000 > 1,080,000, so Inside yields 1000x562 and Outside
        // yields 1777x1000, truncated by integer division.
        int hxw = imageWidth * viewHeight;
        int wxh = imageHeight * viewWidth;

        if (ScalableView.OriginalScaleType.MODULE$.equals(scaleType)) {
            return new az(imageWidth, imageHeight);
        } else if (ScalableView.InsideScaleType.MODULE$.equals(scaleType)) {
            if (hxw > wxh) {
                return new az(viewWidth, wxh / imageWidth);
            } else if (hxw < wxh) {
                return new az(hxw / imageHeight, viewHeight);
            } else {
                return new az(viewWidth, viewHeight);
            }
        } else if (ScalableView.OutsideScaleType.MODULE$.equals(scaleType)) {
            if (hxw > wxh) {
                return new az(hxw / imageHeight, viewHeight);
            } else if (hxw < wxh) {
                return new az(viewWidth, wxh / imageWidth);
            } else {
                return new az(viewWidth, viewHeight);
            }
        } else {
            // Any other value, null included, ends here, since the singletons are matched by
            // identity.
            throw new ab(scaleType);
        }
    }
}
