/*
 * Handles three broadcasts, and only when the traits report a feed URL: the open action launches
 * the news screen, the wakeup action starts the news service, and a connectivity change starts it
 * only if the device is connected. The action strings are built once by the ReceiverActions
 * singleton from the traits' intent-action prefix, NEWS_ and a suffix. Any other action, or a
 * missing feed URL, is ignored.
 */
package jp.co.ixnerex.toaster.news.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.net.Connectivity;

import scala.collection.c.bj;

public class NewsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent inIntent) {
        if (TraitsHolder.getTraits().hasFeedUrl()) {
            ReceiverActions receiverActions = ReceiverActions.MODULE$;
            String action = inIntent.getAction();
            ReceiverActions.ReceiverAction openAction = receiverActions.openAction;
            String openAction0 = openAction.action;
            
            if (openAction0 == null ? action == null : openAction0.equals(action)) {
                MainIntents.IntentLauncher launcher = new MainIntents.IntentLauncher(context);
                launcher.startNews();
                return;
            }
            
            ReceiverActions.ReceiverAction wakeupAction = receiverActions.wakeupAction;
            String wakeupAction0 = wakeupAction.action;
            
            if (wakeupAction0 == null ? action == null : wakeupAction0.equals(action)) {
                NewsServiceStarter starter = NewsServiceStarter.MODULE$;
                starter.startNewsService(context);
                return;
            }
            
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Disconnection events fall through to the return without starting anything.
                if (Connectivity.isConnected(context)) {
                    NewsServiceStarter starter = NewsServiceStarter.MODULE$;
                    starter.startNewsService(context);
                }
                return;
            }
        }
    }
    
    /**
     * Created once by the static initializer, which sets MODULE$; the prefix is read from
     * TraitsHolder at that moment, so both actions keep the prefix that was current when the class
     * initialized.
     */
    static final public class ReceiverActions {
        // singleton
        public static ReceiverActions MODULE$ = null;
        
        final ReceiverAction openAction;
        final ReceiverAction wakeupAction;
        
        static {
            new ReceiverActions();
        }
        
        private static ReceiverAction newAction(String pattern) {
            return new ReceiverAction(pattern);
        }
        
        public ReceiverActions() {
            MODULE$ = this;
            openAction = newAction("OPEN");
            wakeupAction = newAction("WAKEUP");
        }
        
        public static final class ReceiverAction {
            final String action;
            
            /**
             * The action is built from the traits' intent-action prefix, NEWS_ and the suffix, and
             * the receiver compares incoming actions against it.
             */
            public ReceiverAction(String suffix) {
                super();
                String root = TraitsHolder.getTraits().getIntentActionPrefix();
                action = new bj().f(root).f("NEWS_").f(suffix).toString();
            }
            
            /**
             * Setting the class makes the intent explicit, so the broadcast goes to NewsReceiver;
             * AlarmScheduler uses this for the wake-up alarm.
             */
            public final Intent toIntent(Context context) {
                return new Intent(this.action).setClass(context, NewsReceiver.class);
            }
            
            @Override
            public final String toString() {
                return action;
            }
        }
    }
}
