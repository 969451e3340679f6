package jp.co.ixnerex.toaster.html5video;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public abstract class ProgressMixin {
  /**
   * The mixin must be an AppCompatActivity. Window features must be requested before any content
   * view is set, so they are requested before the super onCreate: when it restores fragments that
   * have options menus, the menu refresh already installs the action bar's content.
   */
  public static void mixinOnCreate(ProgressListener.ActionBarMixin mixin, Bundle state) {
    AppCompatActivity activity = (AppCompatActivity)mixin;
    activity.supportRequestWindowFeature(Window.FEATURE_PROGRESS);
    if (!ProgressFlags.INSTANCE.progressDisabled) {
      activity.supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    }
    mixin.jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onCreate(state);
  }

  public static void mixinOnPostCreate(ProgressListener.ActionBarMixin mixin, Bundle state) {
    mixin.jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onPostCreate(state);

    if (!ProgressFlags.INSTANCE.progressDisabled) {
      AppCompatActivity activity = (AppCompatActivity)mixin;
      // 10000 is the top of the window progress range, so the bar starts full.
      activity.setSupportProgress(10000);
    }
  }
}
