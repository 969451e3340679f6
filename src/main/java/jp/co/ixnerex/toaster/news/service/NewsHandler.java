/*
 * Runs the news service's check loop on the service's background looper. Each message decides
 * whether two jobs are due, a notification and a feed refresh, and builds each job through its
 * supplier only when it is due. The collected runnables run and another message is queued, so
 * checking repeats; when the list instead equals scala.collection.immutable.x.MODULE$, a wake-up
 * alarm is set from the refresh state and the service stops itself.
 */
package jp.co.ixnerex.toaster.news.service;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.Date;

import jp.co.ixnerex.toaster.R;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.aj;
import scala.as;
import scala.ay;
import scala.collection.immutable.an;
import scala.collection.immutable.o;
import scala.collection.immutable.p;
import scala.e.am;
import scala.e.v;
import scala.e.x;
import scala.e_2;

public final class NewsHandler extends Handler {
    final private int what = 1; // Message.what for this Handler
    
    /**
     * The NewsController from NewsUtil.create, shared with NotificationSupplier and
     * RefreshSupplier.
     */
    final NewsController store;
    final Service service;
    
    public NewsHandler(Looper looper, Service service) {
        super(looper);
        this.service = service;
        this.store = NewsUtil.create(service.getApplicationContext());
    }
    
    /**
     * Sends nothing when a message of this kind is already queued, so repeated onStartCommand
     * calls collapse into one pending check.
     */
    public final void enqueue() {
        if (!hasMessages(what)) {
            sendMessage(obtainMessage(what));
        }
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != what) {
            super.handleMessage(msg);
            return;
        }
        
        p listFactory = p.MODULE$;
        aj arrFactory = aj.MODULE$;
        // Slot 0 is set to ac.MODULE$ and never changed; slots 1 and 2 hold the notification and
        // refresh jobs.
        ad[] jobs = new ad[3];
        ac none = ac.MODULE$;
        boolean refreshNeeded = false;
        jobs[0] = none;
        
        // notification is due when the store was updated after the last notification
        NewsController notifyStore = store;
        ad barNotified = notifyStore.timestamps().get(notifyStore.keys.BarNotified());
        ad storeUpdated = notifyStore.timestamps().get(notifyStore.keys.StoreUpdated());
        ay stamps = new ay<>(barNotified, storeUpdated);
        ad notifiedFirst = (ad) stamps.a();
        ad updatedFirst = (ad) stamps.b();
        int updatedSinceNotified;
        // The flag is 1 when BarNotified is ac.MODULE$ and StoreUpdated is an as, or when both are
        // as and the notification time is strictly earlier (notified 1000 ms, updated 2000 ms
        // gives 1); equal times or a missing StoreUpdated give 0.
        if (!ac.MODULE$.equals(notifiedFirst) || !(updatedFirst instanceof as)) {
            ad notifiedOpt = (ad) stamps.a();
            ad updatedOpt = (ad) stamps.b();
            if (notifiedOpt instanceof as) {
                Date notifiedAt = (Date) ((as) notifiedOpt).a;
                if (updatedOpt instanceof as) {
                    Date updatedAt = (Date) ((as) updatedOpt).a;
                    if (notifiedAt.getTime() < updatedAt.getTime()) {
                        updatedSinceNotified = 1;
                    } else {
                        updatedSinceNotified = 0;
                    }
                } else {
                    updatedSinceNotified = 0;
                }
            } else {
                updatedSinceNotified = 0;
            }
        } else {
            updatedSinceNotified = 1;
        }
        
        boolean notify;
        // Even with a due update, an empty store or a disabled preference suppresses it; a missing
        // preference falls back to the string resource default, converted with an.toBoolean.
        if (updatedSinceNotified != 0 && !notifyStore.newsStore().isEmpty()) {
            SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(notifyStore.context);
            String key = notifyStore.context.getString(R.string.preference_key_news_notification);
            aj predef = aj.MODULE$;
            String defaultValue = aj.a(notifyStore.context.getString(R.string.prefDefaultValue_news_notification));
            if (defaults.getBoolean(key, new an(defaultValue).toBoolean())) {
                notify = true;
            } else {
                notify = false;
            }
        } else {
            notify = false;
        }
        jobs[1] = toOption(notify, new NotificationSupplier(this));
        
        // refresh is due when there was no refresh yet or the interval has passed
        NewsController refreshStore = store;
        am stateRef = am.a();
        ay<ad<Object>, e_2.f> refreshState = refreshStore.refreshState();
        // A null refresh state throws ab instead of being treated as "no refresh yet".
        if (refreshState == null) {
            throw new ab(refreshState);
        }
        ad lastRefresh0 = refreshState.a();
        e_2.f interval0 = refreshState.b();
        ay refreshStateCopy = new ay<>(lastRefresh0, interval0);
        ad lastRefresh = (ad) refreshStateCopy.a();
        e_2.f interval = (e_2.f) refreshStateCopy.b();
        // When lastRefresh.a() is true a refresh is forced; otherwise lastRefresh.b() is read as
        // the last refresh time in milliseconds.
        if (!lastRefresh.a()) {
            v valueRef = v.a();
            long lastTime = x.f(lastRefresh.b());
            ad<Date> enforceRefresh = refreshStore.timestamps().get(refreshStore.keys.EnforceRefresh());
            boolean due;
            // With no EnforceRefresh stamp only isRefreshDue decides; with a stamp, a last refresh
            // strictly before it forces a refresh (last 5000, stamp 6000 is due at any interval),
            // and the || then skips isRefreshDue.
            if (ac.MODULE$.equals(enforceRefresh)) {
                due = refreshStore.isRefreshDue(interval, lastTime, valueRef, stateRef);
            } else {
                // Any value other than ac.MODULE$ or an as throws ab.
                if (!(enforceRefresh instanceof as)) {
                    throw new ab(enforceRefresh);
                }
                due = lastTime < ((Date) ((as) enforceRefresh).a).getTime()
                        || refreshStore.isRefreshDue(interval, lastTime, valueRef, stateRef);
            }
            if (due) {
                refreshNeeded = true;
            }
        } else {
            refreshNeeded = true;
        }
        jobs[2] = toOption(refreshNeeded, new RefreshSupplier(this));
        
        // RunnableExtractor is defined only on as slots and unwraps each to its Runnable, so the
        // empty slot 0 never contributes a job.
        o jobList = p.b(aj.a((Object[]) jobs)).a(new RunnableExtractor(), p.MODULE$.a());
        
        if (scala.collection.immutable.x.MODULE$.equals(jobList)) {
            Context context = service.getApplicationContext();
            Object systemService = context.getSystemService(Context.ALARM_SERVICE);
            
            // Without an AlarmManager no wake-up is scheduled, but the service still stops below.
            if (systemService instanceof AlarmManager) {
                AlarmManager manager = (AlarmManager) systemService;
                
                NewsController idleStore = store;
                ay<ad<Object>, e_2.f> idleStage = idleStore.refreshState();
                
                if (idleStage == null) {
                    throw new ab(idleStage);
                }
                
                ad epoch = idleStage.a();
                e_2.f idleFeed = idleStage.b();
                
                // The last-refresh element is passed to a with NextRefreshTime and the interval,
                // and that result's a with AlarmScheduler, which sets the alarm at the long it
                // receives.
                ay idleStageCopy = new ay<>(epoch, idleFeed);
                
                ((ad) idleStageCopy.a())
                    .a(new NextRefreshTime(idleStore, (e_2.f) idleStageCopy.b()))
                    .a(new AlarmScheduler(this, manager));
            } else {
                NewsUtil.MODULE$.log(new NoAlarmLog());
            }
            
            NewsUtil.MODULE$.log(new StopSelfLog());
            // After stopSelf, NewsReceiver calls NewsServiceStarter.startNewsService on a wake-up
            // broadcast or on a connectivity change while connected.
            service.stopSelf();
        } else {
            NewsUtil.MODULE$.log(new JobListLog(jobList));
            // Jobs run synchronously on this looper thread; enqueue then queues another check, so
            // state is re-evaluated after they finish and the loop ends only when nothing is due.
            jobList.a(new RunnableRunner());
            this.enqueue();
        }
    }
    
    /**
     * Applies the supplier only when bool is true, wrapping its result in as; otherwise it returns
     * ac.MODULE$ without calling the supplier.
     */
    private static ad toOption(boolean bool, scala.h objH) {
        return bool ? (ad) new as(objH.apply()) : ac.MODULE$;
    }
}
