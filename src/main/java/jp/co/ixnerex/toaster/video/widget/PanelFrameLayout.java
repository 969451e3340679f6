/*
 * A FrameLayout that runs refreshPanels over its panels list right after it is attached to a
 * window and just before super detaches it. The list starts empty, and the three constructors
 * match FrameLayout's.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class PanelFrameLayout extends FrameLayout {
    private ArrayList<Object> panels = new ArrayList<Object>();

    public PanelFrameLayout(Context context) {
        super(context);
    }

    public PanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void refreshPanels() {
        for (Object panel : this.panels) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.refreshPanels();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.refreshPanels();
        super.onDetachedFromWindow();
    }
}
