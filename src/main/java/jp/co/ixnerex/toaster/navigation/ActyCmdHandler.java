/*
 * Contract for the activity that receives command messages. It combines tab switching, UI handler
 * ownership and the activity-command handler role. It also exposes command targets, a Message
 * dispatch function, a logger, a tab-tag bridge and their setters. The navigation call objects
 * hold an implementation and cast it to Context or Activity. That only works if the implementer is
 * an Activity.
 */
package jp.co.ixnerex.toaster.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import jp.co.ixnerex.toaster.controller.ActivityCommands;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.bundle.UiHandlers.UiHandlerOwner;
import jp.co.ixnerex.toolbox.utility.CmdMsgTarget;

import scala.e.w;
import scala.n;

/** Activity that dispatches command messages. */
public interface ActyCmdHandler extends ActivityCommands.HandlerProvider, MainIntents.TabSwitcher, UiHandlerOwner {
    /**
     * SendCmdRunnable sends the final command here, at the end of the message dispatch chain.
     */
    CmdMsgTarget.Broadcaster getActyCmdTargets();
    n<Message, w> jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch();
    /**
     * DispatchMessageCall logs each incoming message, and each unmatched one, through this logger.
     */
    TaggedLogger jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog();
    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch_$eq(final n value);
    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog_$eq(final TaggedLogger value);
    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$tabTagActivatorBridge_$eq(final CmdMsgTarget value);
    CmdMsgTarget tabTagActivatorBridge();
    /**
     * These expose the superclass onNewIntent and onPostCreate to code that only holds this
     * interface.
     */
    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onNewIntent(final Intent intent);
    void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onPostCreate(final Bundle bundle);
}
