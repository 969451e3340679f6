/*
 * Base for background tasks that keeps one process-wide count of tasks in progress. run wraps the
 * subclass's doWork between an increment and a decrement of that count, both under one lock.
 * isIdle reports whether the count is zero. The count is static, so it covers every subclass
 * together.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

/**
 * バックグラウンドスレッドの実行を行う抽象クラスです。
 */
public abstract class Runner implements Runnable {
    private static final String TAG = Runner.class.getSimpleName();

    /**
     * 実行中のRunner数
     */
    private static volatile int sRunnerCount = 0;

    /**
     * 実行数の更新に使用するロックオブジェクト
     */
    private static final Object sRunnerCountLock = new Object();

    /**
     * 実行中のRunnerが無いかどうかを判定します。
     * @return 実行中のRunnerが無い場合はtrue
     */
    static boolean isIdle() {
        // Reads the count under the same lock the increment and decrement take.
        synchronized(sRunnerCountLock) {
            new StringBuilder().append(TAG).append("#isEmpty: sRunnerCount: ").append(sRunnerCount);
            StorageUtils.logDebug();
            return 0 == sRunnerCount;
        }
    }

    /**
     * 実際のタスクの実体処理をサブクラスが実装します。
     */
    protected abstract void doWork();

    @Override
    public void run() {
        getClass().getSimpleName();
        new StringBuilder().append(getClass().getSimpleName()).append("#run start runner: ").append(Thread.currentThread().getId());
        StorageUtils.logDebug();
        // The count is raised before doWork and lowered after it returns, so isIdle is false for
        // the whole time doWork runs.
        incrementCount();
        doWork();
        decrementCount();
        getClass().getSimpleName();
        new StringBuilder().append(getClass().getSimpleName()).append("#run end runner: ").append(Thread.currentThread().getId());
        StorageUtils.logDebug();
    }

    private void incrementCount() {
        synchronized(sRunnerCountLock) {
            ++sRunnerCount;
            new StringBuilder().append(TAG).append("#incrementCount(").append(getClass().getSimpleName()).append("): sRunnerCount: ").append(sRunnerCount);
            StorageUtils.logDebug();
        }
    }

    private void decrementCount() {
        synchronized(sRunnerCountLock) {
            --sRunnerCount;
            new StringBuilder().append(TAG).append("#decrementCount(").append(getClass().getSimpleName()).append("): sRunnerCount: ").append(sRunnerCount);
            StorageUtils.logDebug();
        }
    }
}
