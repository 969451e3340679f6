/*
 * BrowserActivity under its own name, which ExtendPlayerActivity launches for rights checks.
 */
package jp.co.ixnerex.cenclib;

import jp.co.ixnerex.drm.android.browser.BrowserActivity;

public class DrmRightsCheckActivity extends BrowserActivity {
}
