/*
 * Runs a started, non-bindable service whose work happens on a background HandlerThread created in
 * onCreate. The looper and the NewsHandler are created lazily under the instance lock, with bits 1
 * and 2 of state recording which exist. Each onStartCommand enqueues one check and returns
 * START_STICKY, and onDestroy quits the looper.
 */
package jp.co.ixnerex.toaster.news.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import scala.e.w;

public class NewsService extends Service {
    private Looper threadLooper = null;
    
    private Looper looper;
    private NewsHandler handler;
    /**
     * Bit 1 means looper is set and bit 2 means handler is created; volatile lets the unlocked
     * checks in currentLooper and onStartCommand see flags written under the lock.
     */
    private volatile byte state; // bit flags of initialized fields
    
    // for lazy initialization
    private Looper getLooper() {
        synchronized (this) {
            // Copies threadLooper, so this must first run after onCreate has set it, or null would
            // be latched.
            if ((byte) (this.state & 1) == 0) {
                looper = threadLooper;
                w wunit = w.a;
                this.state = (byte) (this.state | 1);
            }
            return looper;
        }
    }
    private NewsHandler getHandler() {
        synchronized (this) {
            if ((byte) (this.state & 2) == 0) {
                // Binds the handler to the background looper, so handleMessage never runs on the
                // main thread.
                handler = new NewsHandler(currentLooper(), this);
                w wunit = w.a;
                this.state = (byte) (this.state | 2);
            }
            return handler;
        }
    }
    
    private Looper currentLooper() {
        return ((byte) (this.state & 1) == 0) ? getLooper() : looper;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Cannot bind to Site News Service");
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Priority 10 equals Process.THREAD_PRIORITY_BACKGROUND.
        HandlerThread t = new HandlerThread(this.getClass().getName(), 10);
        t.start();
        threadLooper = t.getLooper();
    }
    
    @Override
    public void onDestroy() {
        // Quitting the looper discards messages still queued and lets the thread finish.
        currentLooper().quit();
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NewsHandler handler =
            ((byte) (this.state & 2) == 0) ? getHandler() : this.handler;
        
        handler.enqueue();
        
        // START_STICKY asks the system to recreate the service if its process is killed while it
        // is started.
        return Service.START_STICKY; // RESTART
    }
}
