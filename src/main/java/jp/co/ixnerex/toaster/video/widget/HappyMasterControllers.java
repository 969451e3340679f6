/*
 * Shared steps for MediaController subclasses that implement HappyMasterHost. initExtender stores
 * the starting extender, and attachAnchorView anchors the controller and then replaces the
 * extender through HappyLayouts.attachHolder.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;
import android.widget.MediaController;

import scala.ac;
import scala.ad;

/**
 * HappyMasterHostを実装するコントローラの共通処理
 */
public abstract class HappyMasterControllers {
    public static void initExtender(HappyWidgetContracts.HappyMasterHost host) {
        host.setExtender((ad) ac.MODULE$);
    }

    public static void attachAnchorView(HappyWidgetContracts.HappyMasterHost host, View view) {
        host.superSetAnchorView(view);
        // The cast means host must itself be a MediaController subclass, or a ClassCastException
        // is thrown. attachHolder receives the extender that was current before this call.
        host.setExtender(HappyLayouts.attachHolder(
                (MediaController) host, host.getExtender()));
    }
}
