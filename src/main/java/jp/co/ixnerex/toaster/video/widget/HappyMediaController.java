/*
 * A SeekSuppressingMediaController whose anchoring goes through HappyMasterControllers. The
 * constructor seeds the extender, and setAnchorView delegates to the helper. The mixin accessors
 * let the helper reach the base setAnchorView and read or replace the extender.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.view.View;

import jp.co.ixnerex.drm.android.player.playback.SeekSuppressingMediaController;

import scala.ad;

/**
 * HappyLayoutsに対応したMediaController
 */
public final class HappyMediaController extends SeekSuppressingMediaController
        implements HappyWidgetContracts.HappyMasterHost {
    @Override
    public void setAnchorView(View view) {
        // The helper performs both the base anchoring and the extender update. Calling
        // super.setAnchorView here directly would leave the extender unchanged.
        HappyMasterControllers.attachAnchorView(this, view);
    }

    public HappyMediaController(HappyMediaControllerFactory factory, Context context) {
        super(context);
        HappyMasterControllers.initExtender(this);
    }

    // mixin実装

    /**
     * extenderです。
     */
    private ad<MediaControllerPanel> extender;

    @Override
    public ad<MediaControllerPanel> getExtender() {
        return extender;
    }

    @Override
    public void superSetAnchorView(View anchor) {
        // The helper cannot reach super.setAnchorView from outside, so it goes through this
        // method. Calling setAnchorView here instead would loop back into the helper.
        super.setAnchorView(anchor);
    }

    @Override
    public void setExtender(ad<MediaControllerPanel> extender) {
        // Written by initExtender in the constructor and again by each attachAnchorView call.
        this.extender = extender;
    }
}
