/*
 * Static helpers that carry out the action-mode callbacks for an ActionModeHost. Start and finish
 * first call the superclass callback and then replace the held value: ae.a(mode) on start, and
 * ac.MODULE$ on finish or reset. clearFinishedActionMode passes a FinishActionMode to the held
 * wrapper's g.
 */
package jp.co.ixnerex.toolbox.actionbar;

import android.support.v7.view.ActionMode;

import scala.ac;
import scala.ad;
import scala.ae;

public abstract class ActionModeSupport {
    /**
     * 保持しているActionModeがあれば終了させる
     */
    static public void clearFinishedActionMode(ActionModeHost self) {
        self.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode().g(new ActionModeHost.FinishActionMode());
    }

    /**
     * superを呼び出した後、保持しているActionModeを破棄する
     *
     * @param mode 終了中のActionModeインスタンス
     */
    static public void onActionModeFinished(ActionModeHost self, ActionMode mode) {
        // The superclass callback runs before the held value is replaced, so the host still holds
        // the finishing mode while that callback runs.
        self.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeFinished(mode);
        self.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq((ad) ac.MODULE$);
    }

    static public void onActionModeStarted(ActionModeHost self, ActionMode mode) {
        self.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeStarted(mode);
        // The new mode, wrapped by ae.a, overwrites whatever value an earlier start stored.
        self.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq(ae.a(mode));
    }

    /**
     * 保持しているActionModeを空にする
     */
    static public void resetActionMode(ActionModeHost self) {
        self.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq((ad) ac.MODULE$);
    }
}
