package jp.co.ixnerex.toaster.content.copy;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import jp.co.ixnerex.toaster.content.copy.CopyContracts.CopyService;
import jp.co.ixnerex.toaster.content.copy.service.FileCopyService;

/**
 * コンテンツファイルコピーサービスとの結合を扱う実装。
 */
public final class CopyServiceBinding {

    /**
     * コンテンツファイルコピーサービスを提供するバインダー。
     */
    public interface CopyBinder extends IBinder {
        CopyService getService();
    }

    /**
     * コンテンツファイルコピーサービスへの接続を扱う、
     * 各アクティビティにおける基本実装。
     * @see Context#bindService(android.content.Intent, ServiceConnection, int)
     * @see ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     * @see ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     * @see Context#unbindService(ServiceConnection)
     */
    public static abstract class CopyServiceConnection implements ServiceConnection {

        /**
         * This is set only in onServiceConnected and cleared by unbind or onServiceDisconnected;
         * null means not connected.
         */
        protected CopyBinder binder;

        /**
         * bindServiceが成功し、まだunbindServiceを呼んでいない場合に{@code true}。
         */
        private boolean bound;

        /**
         * このサービス接続の結合処理を行う。
         * @see Context#bindService(android.content.Intent, ServiceConnection, int)
         * @see FileCopyService#createIntent(Context)
         * @see Context#BIND_AUTO_CREATE
         * @param context 結合する{@linkplain Context コンテキスト}。
         * @return サービスとの結合処理を行ったかどうか。
         */
        public final boolean bind(Context context) {
            // BIND_AUTO_CREATE starts the service if needed. A false result means no connection
            // callbacks will follow.
            final boolean result = context.bindService(
                    FileCopyService.createIntent(context),
                    this,
                    Context.BIND_AUTO_CREATE);
            if (result) {
                bound = true;
            }
            return result;
        }

        /**
         * このサービス接続の結合を解く。
         * @see #bind(Context)
         * @see Context#unbindService(ServiceConnection)
         * @param context サービスと結合した{@linkplain Context コンテキスト}。
         */
        public final void unbind(Context context) {
            // The field is cleared before unbinding, so isConnected() is false from here on and a
            // repeated unbind skips unbindService.
            final boolean bound = this.bound;
            this.binder = null;
            this.bound = false;
            // 結合処理を行っていた場合のみ結合を解く。
            if (bound) {
                context.unbindService(this);
            }
        }

        /**
         * サービスへ結合された場合の処理を提供する。
         * @see #bind(Context)
         * @param connected 結合されたサービス。
         */
        protected abstract void onServiceBound(ComponentName connected, CopyBinder binder);

        /**
         * 現在のサービスへの結合の有効性を調査する。
         * binderが存在して、そのBinderが有効である場合に{@code true}。
         * @see IBinder#isBinderAlive()
         */
        public final boolean isConnected() {
            return isBinderAlive(binder);
        }

        /**
         * バインダーが存在し、かつ有効であるかを判定する。
         */
        public static boolean isBinderAlive(CopyBinder binder) {
            // A null binder and a binder whose process has died are both treated as not connected.
            return (binder != null) && binder.isBinderAlive();
        }

        /**
         * {@inheritDoc}
         * {@linkplain Context#bindService(android.content.Intent, ServiceConnection, int) bindService}に伴い
         * 呼び出される。
         */
        @Override
        public void onServiceConnected(ComponentName connected, IBinder binder) {
            // The service must return a CopyBinder from onBind; any other IBinder fails this cast
            // with ClassCastException.
            this.binder = (CopyBinder)binder;
            onServiceBound(connected, this.binder);
        }

        /**
         * {@inheritDoc}
         * サービスへの接続が失われた場合に呼び出される。
         * @see Context#unbindService(ServiceConnection)
         */
        @Override
        public void onServiceDisconnected(ComponentName service) {
            // Only the reference is dropped. The binding stays registered, so the system may call
            // onServiceConnected again later.
            binder = null;
        }

        /**
         * 現在保持しているバインダーを取得する。
         * @return 確立されているサービスとの接続。確保されていない場合は{@code null}。
         */
        public final CopyBinder getBinder() {
            return binder;
        }

    }

}
