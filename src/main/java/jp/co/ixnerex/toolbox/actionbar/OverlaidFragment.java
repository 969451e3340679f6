/*
 * Single-method contract: an implementer reports whether it overlays the given fragment.
 */
package jp.co.ixnerex.toolbox.actionbar;

import android.support.v4.app.Fragment;

/**
 * 指定のFragmentに重なっているかどうかを判断する
 */
public interface OverlaidFragment {
    boolean isOverlaid(Fragment fragment);
}
