/*
 * Moves a MediaController into a panel layout. The constructor detaches the controller from its
 * parent and adds an inflated content view, wrapped by SystemUiInsetLayout, in its place. It then
 * finds the PanelFrameLayout by id under that parent and re-adds the controller there. The fields
 * keep the context, parent, controller, panel and a TouchToggle built on the controller.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

/**
 * MediaControllerをパネルに組み込むためのクラス
 */
public final class MediaControllerPanel {
    public final Context context;
    public final ViewGroup parent;
    public final TouchToggle controllerAccessor;

    /**
     * The controller must already sit in a ViewGroup parent, or the cast or removeView fails.
     * panelLayoutId must resolve to a PanelFrameLayout under that parent, or the cast fails or
     * panel.addView gets null. The removal must precede panel.addView, because Android rejects
     * adding a view that still has a parent.
     */
    public MediaControllerPanel(int contentViewId, int panelLayoutId, MediaController controller) {
        mediaController = controller;
        controllerAccessor = new TouchToggle(controller);

        // コントローラを親Viewから外し、レイアウトで包んだものを親Viewに追加する
        context = controller.getContext();
        parent = (ViewGroup) controller.getParent();
        parent.removeView(controller);
        parent.addView(SystemUiInsetLayout.wrapView(context,
                LayoutInflater.from(context).inflate(contentViewId, null), controller));
        panel = (PanelFrameLayout) findView(panelLayoutId);
        panel.addView(controller);
    }

    /**
     * MediaController
     */
    public final MediaController mediaController;

    /**
     * コントローラパネルの部品
     */
    public final PanelFrameLayout panel;

    /**
     * 指定されたIDのViewを見つけます。
     *
     * @param viewId ViewID
     * @return 見つかったView
     */
    public View findView(int viewId) {
        // Searches from the original parent, so views inside the inflated content added in the
        // constructor are found. It returns null when no view matches.
        return parent.findViewById(viewId);
    }
}
