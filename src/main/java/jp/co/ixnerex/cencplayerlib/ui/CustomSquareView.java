/*
 * A ConstraintLayout that always lays itself out as a square sized from its width. The three
 * constructors only forward to the superclass, so the view can be built from code or inflated from
 * XML.
 */
package jp.co.ixnerex.cencplayerlib.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * ConstraintLayoutの縦横比補正View
 */
public class CustomSquareView extends ConstraintLayout {

    public CustomSquareView(Context context) {
        super(context);
    }

    public CustomSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The width spec is passed as both arguments, so the height is measured under exactly the same
     * mode and size as the width and the incoming height spec is ignored.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1:1の正方形にする
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
