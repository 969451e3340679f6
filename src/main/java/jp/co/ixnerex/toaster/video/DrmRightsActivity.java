/*
 * DrmWebView activity whose onStart and onStop hand the activity to ActivityTrackingHelper instead
 * of calling the superclass, while onActivityStart and onActivityStop are the methods here that
 * forward to super.onStart and super.onStop.
 */
package jp.co.ixnerex.toaster.video;

import jp.co.ixnerex.drm.ui.DrmWebView;
import jp.co.ixnerex.toolbox.analytics.ActivityCallbacks;
import jp.co.ixnerex.toolbox.analytics.ActivityTrackingHelper;

public class DrmRightsActivity extends DrmWebView implements ActivityCallbacks {

    @Override
    public final void onActivityStart() {
        super.onStart();
    }

    @Override
    public final void onActivityStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        ActivityTrackingHelper.start(this);
    }

    @Override
    public void onStop() {
        ActivityTrackingHelper.stop(this);
    }
}
