/*
 * Function object that sets a fixed drawable resource on a row's icon ImageView.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.widget.ImageView;

import scala.ar;
import scala.e.w;

public final class IconBinder extends scala.e.f implements ar {

    private final int iconRes;

    public IconBinder(final int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public final Object apply(final Object value) {
        final ImageView v_ = (ImageView) value;
        // NewsAdapter passes 0 for read entries, and setImageResource(0) leaves the view with no
        // image.
        v_.setImageResource(this.iconRes);
        return w.a;
    }

}
