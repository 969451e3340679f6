/*
 * Declares the state an activity keeps for its current support ActionMode: a getter and setter for
 * the held mode in an ad wrapper, plus bridges to the superclass onSupportActionModeStarted and
 * onSupportActionModeFinished. ActionModeSupport drives these members, and FinishActionMode is the
 * function it applies to the held mode.
 */
package jp.co.ixnerex.toolbox.actionbar;

import android.support.v7.view.ActionMode;

import scala.ad;
import scala.ar;
import scala.e.f;
import scala.e.w;

/**
 * 現在のActionModeを保持するActivity
 */
public interface ActionModeHost {
    /**
     * 現在のActionMode
     */
    ad<ActionMode> jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode();

    /**
     * 現在のアクションモードを処理
     * {@link ActionMode#finish()}を実行する。
     */
    void finishActionMode();

    /**
     * 現在のActionModeを設定する
     */
    void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq(ad<ActionMode> mode);

    void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeFinished(ActionMode mode);

    void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeStarted(ActionMode mode);

    /**
     * apply calls finish on the mode it is given and returns w.a. It has no fields, so separate
     * instances behave the same.
     */
    final class FinishActionMode extends f<ActionMode, w> implements ar {
        @Override
        final public w apply(ActionMode e) {
            e.finish();
            return w.a;
        }
    }
}
