/*
 * Schedules a one-shot alarm that wakes the device and broadcasts NewsReceiver's wakeup action at
 * a given wall-clock time, then logs the time. apply passes x.f of its argument to apply$mcVJ$sp,
 * which does the work.
 */
package jp.co.ixnerex.toaster.news.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import scala.ar;
import scala.e.k;
import scala.e.w;
import scala.e.x;

public final class AlarmScheduler extends k implements ar {
    private final NewsHandler handler;
    private final AlarmManager manager;
    
    public AlarmScheduler(NewsHandler handler, AlarmManager manager) {
        super();
        this.handler = handler;
        this.manager = manager;
    }
    
    @Override
    public final Object apply(Object l) {
        apply$mcVJ$sp(x.f(l));
        return w.a;
    }
    
    @Override
    public final void apply$mcVJ$sp(long idleTime) {
        NewsHandler newsHandler = handler;
        
        NewsReceiver.ReceiverActions receiverActions = NewsReceiver.ReceiverActions.MODULE$;
        NewsReceiver.ReceiverActions.ReceiverAction wakeupAction = receiverActions.wakeupAction;
        
        Intent intent = wakeupAction.toIntent(
                newsHandler.service.getApplicationContext());
        // Request code 0 and an intent with the same action and class match any earlier wake-up
        // PendingIntent, so the cancel below removes a previously set alarm before the new one is
        // set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                newsHandler.service.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        
        manager.cancel(pendingIntent);
        // idleTime is taken as epoch milliseconds, because RTC_WAKEUP uses wall-clock time and
        // wakes the device when the alarm fires.
        manager.set(AlarmManager.RTC_WAKEUP, idleTime, pendingIntent);
        
        NewsUtil.MODULE$.log(new AlarmSetLog(idleTime));
    }
}
