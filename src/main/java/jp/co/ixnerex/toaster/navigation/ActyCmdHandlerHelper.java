/*
 * Static helpers do the lifecycle and command work for an ActyCmdHandler activity, which each one
 * receives as _this. initActivity stores the tagged logger, the DispatchMessageCall and the
 * tab-tag bridge through the setters, and the other methods read those fields, so it has to run
 * first. handlePostCreate and handleNewIntent log, run the superclass callback, then pass the
 * intent to handleIntent. activateTabOrBrowse shows a tab and sends work to its browser control,
 * or opens the URL outside the app.
 */
package jp.co.ixnerex.toaster.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import jp.co.ixnerex.toaster.controller.BrowserOperation;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.misc.SupportScreenChecker;
import jp.co.ixnerex.toolbox.bundle.WeakHandlerFactory;
import jp.co.ixnerex.toolbox.functional.RunnableFactory;
import jp.co.ixnerex.toolbox.intent.Intents;
import jp.co.ixnerex.toolbox.utility.CmdMsgTargetFactory;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.Function1;
import scala.ad;
import scala.ae;
import scala.as;
import scala.n;
import scala.runtime.BoxedUnit;

public abstract class ActyCmdHandlerHelper {
    /**
     * Builds the handler from the dispatch function that initActivity stored, cast to a Function1
     * from Message to BoxedUnit.
     */
    public static Handler dispatchHandler(ActyCmdHandler _this) {
        return WeakHandlerFactory.MODULE$.create((Function1<Message, BoxedUnit>) (Object) _this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch());
    }

    /**
     * The superclass runs first. isNewIntent is true here and false from handlePostCreate, so
     * TabActivationTask is told which path delivered the intent.
     */
    public static void handleNewIntent(ActyCmdHandler _this, Intent intent) {
        _this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog().debug("onNewIntent");
        _this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onNewIntent(intent);
        handleIntent(_this, intent, true);
    }

    /**
     * If checkScreenSupport returns false, the intent is dropped and nothing is scheduled.
     * Otherwise the task goes to the UI handler inside a PostDelayedRunnableCall instead of
     * running inline.
     */
    private static void handleIntent(ActyCmdHandler _this, Intent intent, boolean isNewIntent) {
        if (SupportScreenChecker.MODULE$.checkScreenSupport((Activity)_this)) {
            Runnable task = RunnableFactory.MODULE$.toRunnable(new TabActivationTask(_this, intent, isNewIntent));
            _this.getUiHandler().g(new PostDelayedRunnableCall(task));
        }
    }

    /**
     * The activity's launch intent goes through handleIntent with isNewIntent false. The
     * HasNoDataPredicate and WarnReadOnlyLibraryCall chain runs only when state is null, so it
     * happens on a fresh start but not when the activity is recreated with saved state.
     */
    public static void handlePostCreate(ActyCmdHandler _this, Bundle state) {
        _this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog().debug("onPostCreate");
        _this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onPostCreate(state);
        handleIntent(_this, ((Activity)_this).getIntent(), false);
        if (state == null) {
            ae.MODULE$
                .a(((Activity)_this).getIntent())
                .d(new HasNoDataPredicate())
                .c(new WarnReadOnlyLibraryCall(_this));
        }
    }

    /**
     * applyFunc gets the browserControl only when setCurrentTabByTag yields an as holding a
     * BrowserOperation.PagerHolder fragment. Any other fragment type or result reaches the
     * external-viewer path below.
     */
    public static void activateTabOrBrowse(ActyCmdHandler _this, MainIntents.Tab tag, String urlStr, n applyFunc) {
        ad<Fragment> p = _this.setCurrentTabByTag(tag);
        if (p instanceof as) {
            Fragment fragment = (Fragment)((as)p).a;
            if (fragment instanceof BrowserOperation.PagerHolder) {
                applyFunc.apply(((BrowserOperation.PagerHolder)fragment).browserControl());
                return;
            }
        }
        // No browser tab could take the URL, so open it in an external viewer.
        Uri uri = Uri.parse(urlStr);
        Intents.MODULE$.create(uri, Intents.MODULE$.viewAction()).start((Context)_this);
    }

    /**
     * The logger is tagged for this instance, and the bridge wraps an ActyCmdPartialFunction built
     * on the same activity.
     */
    public static void initActivity(ActyCmdHandler _this) {
        _this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog_$eq(TaggedLogger.tagFor(_this));
        _this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch_$eq(new DispatchMessageCall(_this));
        _this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$tabTagActivatorBridge_$eq(CmdMsgTargetFactory.MODULE$.fromFunction(new ActyCmdPartialFunction(_this)));
    }
}
