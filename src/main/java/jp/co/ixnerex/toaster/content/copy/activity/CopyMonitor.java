/*
 * Links a copy task in the copy service to the progress screen. It binds to the service, looks up
 * the task by its ticket, listens for state changes and passes each one on to its own observers.
 * The last known status is cached, so a value stays available after the task or connection is
 * lost. connection.ticket must be set before binding, and unbindAll detaches both the screen's
 * observers and the task listener.
 */
package jp.co.ixnerex.toaster.content.copy.activity;

import android.content.ComponentName;
import android.content.Context;

import java.util.Observable;
import java.util.Observer;

import jp.co.ixnerex.toaster.content.copy.CopyContracts.CopyStateObserver;
import jp.co.ixnerex.toaster.content.copy.CopyContracts.CopyTask;
import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyStatus;
import jp.co.ixnerex.toaster.content.copy.CopyServiceBinding.CopyBinder;
import jp.co.ixnerex.toaster.content.copy.CopyServiceBinding.CopyServiceConnection;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

/**
 * コピーの状態を監視し、その変化をObserverへ通知する。
 */
public final class CopyMonitor extends Observable {

    final TaggedLogger logger = TaggedLogger.tagFor(this);

    final MonitorServiceConnection connection = new MonitorServiceConnection();

    /**
     * Registered on the task. Each state it receives is cached and passed on through setStatus.
     */
    private final Observer statusListener = new CopyStateObserver() {

        @Override
        public final void onStateChanged(CopyStatus status) {
            setStatus(status);
        }

    };

    /**
     * コピーの状態を監視するActivityで利用する結合状態表現。
     */
    final class MonitorServiceConnection extends CopyServiceConnection {

        /**
         * Must be set before bind, because onServiceBound reads it to find the task.
         */
        long ticket;

        private CopyTask task;

        final CopyStatus currentStatus() {
            CopyTask task = currentTask();
            if(task == null) {
                return null;
            } else {
                return task.getState();
            }
        }

        /**
         * Gives the task only while the binder is alive, so a task from a dead service is never
         * handed out.
         */
        final CopyTask currentTask() {
            if(isConnected()) {
                return task;
            }
            return null;
        }

        @Override
        public final void onServiceBound(
                ComponentName connected, CopyBinder binder) {
            logger.debug("onServiceConnected()");
            // If the ticket is unknown the task is null: no listener is added and observers are
            // not told.
            task = binder.getService().getCopyTask(ticket);
            if(task != null) {
                task.addObserver(statusListener);
                // Lets observers pull the task's current state as soon as the connection is made.
                notifyChanged();
            }
        }

        final void unbind() {
            logger.debug("unbind()");
            CopyTask task = this.task;
            this.task = null;
            // The reference is cleared in every case, but the listener is removed only over a live
            // binder.
            if (task != null && isConnected()) {
                task.deleteObserver(statusListener);
            }
            unbind(context);
        }

        @Override
        public final void onServiceDisconnected(ComponentName service) {
            logger.debug("onServiceDisconnected()");
            task = null;
            super.onServiceDisconnected(service);
        }

    }

    private CopyStatus status;

    final Context context;

    CopyMonitor(Context context) {
        this.context = context;
    }

    /**
     * コピーの状況が変更された際に、Observerへ変更を伝える。
     */
    private void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    /**
     * 状態監視を終了して、依存関係を解除する。
     */
    final void unbindAll() {
        // Removing observers first means work already queued for them finds none and stops.
        deleteObservers();
        this.connection.unbind();
    }

    final void setStatus(CopyStatus status) {
        this.status = status;
        notifyChanged();
    }

    /**
     * Prefers the live task state and refreshes the cache with it. Without a task it returns the
     * cached status, which is null until one has been set.
     */
    final CopyStatus getCurrentStatus() {
        CopyStatus status = this.connection.currentStatus();
        if (status != null) {
            this.status = status;
        }
        return this.status;
    }

}
