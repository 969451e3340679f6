/*
 * Helpers for the scale menu: choosing the next scale type, building menu-id and scale-type pairs
 * for a view, and applying a scale type.
 */
package jp.co.ixnerex.toaster.video.view;

import android.view.View;

import jp.co.ixnerex.toaster.R;

import scala.ai;
import scala.aj;
import scala.ay;
import scala.collection.immutable.u;
import scala.collection.immutable.v;

public abstract class VideoViewMenus {
    /**
     * Inside goes to Outside, and anything else, null included, goes to Inside, so the result
     * never equals its argument.
     */
    public static ScalableView.ScaleType nextScaleType (ScalableView.ScaleType current) {
        ScalableView.ScaleType prev = ScalableView.InsideScaleType.MODULE$
            .equals(current)
            ? ScalableView.OutsideScaleType.MODULE$
            : ScalableView.InsideScaleType.MODULE$;
        return prev;
    }
    public static u buildScaleMenu (final GestureVideoView view) {
        v map = aj.MODULE$.a;
        return (u)map.a(aj.a((Object[])new ay[]{
            ai.d.a(
                    aj.c(Integer.valueOf(R.id.scale_inside)),
                    ScalableView.InsideScaleType.MODULE$),
            ai.d.a(
                    aj.c(Integer.valueOf(R.id.scale_outside)),
                    ScalableView.OutsideScaleType.MODULE$),
            ai.d.a(
                    aj.c(Integer.valueOf(R.id.scale_type)),
                    nextScaleType(view.getScaleType()))
            }));
    }
    /**
     * requestLayout follows setScaleType so the view is measured again at the new scale. The cast
     * requires the implementation to be a View.
     */
    public static void applyScaleType (GestureVideoView view, ScalableView.ScaleType scaleType) {
        view.setScaleType(scaleType);
        ((View)view).requestLayout();
    }
}
