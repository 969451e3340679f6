package jp.co.ixnerex.toaster.content.copy;

import java.util.Observable;
import java.util.Observer;

import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyRequest;
import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyStatus;

/**
 * コンテンツファイルのコピー・移動に関する処理を定める契約。
 */
public final class CopyContracts {

    /**
     * コンテンツファイルのコピー・移動を扱うサービス。
     */
    public interface CopyService {

        /**
         * コンテンツファイルのコピーを開始し、そのチケットを返す。
         * @param request コピー要求の詳細。
         * @return コピー要求を識別するチケット。
         */
        long startCopy(CopyRequest request);

        /**
         * 指定したチケットのコピーを中止する。
         * @param ticket 中止する対象のコピーを識別するチケット。
         */
        void cancelCopy(long ticket);

        /**
         * 指定したチケットのコピーを制御するタスクを取得する。
         * @param ticket タスクを取得する対象のコピーを識別するチケット。
         * @return 対応するタスク。存在しない場合には{@code null}。
         */
        CopyTask getCopyTask(long ticket);

    }

    /**
     * コンテンツファイルのコピーを実行する処理。
     * コピー状態の変化を{@linkplain java.util.Observer Observer}へ通知する。
     */
    public interface CopyTask {

        /**
         * コピーの状態を監視する{@linkplain java.util.Observer Observer}を
         * このコピータスクに追加する。
         * @see #getState()
         * @param listener 登録する{@linkplain java.util.Observer Observer}。
         */
        void addObserver(Observer listener);

        /**
         * コピーの状態を監視する{@linkplain java.util.Observer Observer}を
         * このコピータスクから削除する。
         * @param listener {@linkplain #addObserver(Observer) 登録した}
         *                 {@linkplain java.util.Observer Observer}。
         */
        void deleteObserver(Observer listener);

        /**
         * コピーの状態を取得する。
         * @see #addObserver(Observer)
         * @return このタスクの現在の状況。
         */
        CopyStatus getState();

        /**
         * コピーを中止する。
         */
        void cancel();

    }

    /**
     * コピーの状況が変更された際に通知を受けるための
     * {@linkplain java.util.Observer Observer}に対する
     * 基本的な実装を提供する。
     * @see CopyTask#addObserver(Observer)
     */
    public static abstract class CopyStateObserver implements Observer {

        /**
         * 指定したコピーの状況変化を処理する。
         * @param status 現在のコピーの状態。
         */
        protected abstract void onStateChanged(CopyStatus status);

        /**
         * コピー状態の変化を通知する。
         * 通知元がコピータスクであり、通知内容がコピーの状態である場合のみ扱う。
         * @see Observer#update(Observable, Object)
         */
        @Override public void update(Observable copy, Object state) {
            // Other notifiers and other payloads are ignored, so a null state never reaches
            // onStateChanged and the cast below cannot fail.
            if (copy instanceof CopyTask && state instanceof CopyStatus) {
                // This runs on whatever thread called notifyObservers; subclasses must switch
                // threads themselves if they need to.
                onStateChanged((CopyStatus)state);
            }
        }

    }

}
