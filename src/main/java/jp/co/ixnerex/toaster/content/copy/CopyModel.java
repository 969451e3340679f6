/*
 * Value types that describe one content-file copy or move: the request (source, target, move
 * flag), the progress counts, the final outcome, and a status that ties all three to a ticket. A
 * status starts from CopyStatus.create with unknown size and the NONE outcome. withProgress
 * returns a new status and leaves the old one as it was, so observers can hold earlier states.
 */
package jp.co.ixnerex.toaster.content.copy;

import java.io.File;

/**
 * コンテンツファイルのコピー要求やコピー状況を表す、
 * イミュータブルなデータクラスの一覧。
 */
public final class CopyModel {

    /**
     * コンテンツファイルのコピーリクエストの詳細を表すデータクラス。
     */
    public static class CopyRequest {

        public final File source;

        public final File target;

        /**
         * When true the request is a move rather than a copy; the progress screen picks its titles
         * and labels from this flag.
         */
        public final boolean move;

        public CopyRequest(File source, File target, boolean move) {
            this.source = source;
            this.target = target;
            this.move = move;
        }

        /**
         * Takes over the three fields of another request, for subclasses.
         */
        protected CopyRequest(CopyRequest request) {
            this(request.source, request.target, request.move);
        }

        /**
         * 指定したコンテンツファイルの移動リクエストを作成する。
         * @param file 移動するコンテンツファイル。
         * @param toDirectory 移動先のディレクトリのパス。
         * @return 作成したリクエスト。
         */
        public static CopyRequest create(File file, String toDirectory) {
            // The target keeps the source's file name inside toDirectory; for example, file
            // /a/b.dat with "/c" gives target /c/b.dat. The result is always a move.
            return new CopyRequest(file, new File(toDirectory, file.getName()), true);
        }

        public final File getSource() {
            return source;
        }

    }

    /**
     * コンテンツファイルのコピーの進捗状況を表すデータクラス。
     */
    public static final class CopyProgress {

        /**
         * コピーの大きさが不定であることを表す進捗状態。
         * @see #isIndeterminate()
         */
        public static CopyProgress INDETERMINATE
                = new CopyProgress(0, -1);

        public final long done;

        public final long total;

        /**
         * The only constructor always sets this to 0.
         */
        public final long reserved;

        public CopyProgress(long done, long total) {
            this.done = done;
            this.total = total;
            this.reserved = 0;
        }

        /**
         * A negative total means the size is unknown; INDETERMINATE uses -1.
         */
        public final boolean isIndeterminate() {
            return (total < 0);
        }

        /**
         * 現在の進捗状況を割合にて取得する。
         * @see #isIndeterminate()
         * @return 完了数を総数で割った値。
         */
        public final double getFraction() {
            // For example, done 50 and total 200 gives 0.25. With an unknown (negative) or zero
            // total the quotient means nothing, so check isIndeterminate first.
            return (double)done / (double)total;
        }

    }

    /**
     * コピーの終了状態を表すデータクラス。
     */
    public static final class CopyFailure {

        /**
         * NONE is the outcome a new status starts with, and the progress screen takes no action on
         * it. The other three codes lead to a result or an error dialog there.
         */
        public interface FailureKind {
            int NONE = 1;
            int SUCCEEDED = 2;
            int CANCELLED = 3;
            int FAILED = 4;
        }

        public final int kind;

        public final String message;

        /**
         * NONE, SUCCEEDED and CANCELLED are shared instances with no message. The progress screen
         * compares outcomes by reference, so each of them counts as a change only once in a row.
         */
        public static final CopyFailure NONE
                = new CopyFailure(FailureKind.NONE, null);

        private CopyFailure(int kind, String message) {
            this.kind = kind;
            this.message = message;
        }

        public static final CopyFailure SUCCEEDED
                = new CopyFailure(FailureKind.SUCCEEDED, null);

        public static final CopyFailure CANCELLED
                = new CopyFailure(FailureKind.CANCELLED, null);

        /**
         * Each call makes a new FAILED instance. Two failures with the same text are therefore
         * still distinct by reference.
         */
        public static CopyFailure fromMessage(String message) {
            return new CopyFailure(FailureKind.FAILED, message);
        }

    }

    /**
     * コンテンツファイルのコピーの状況を表すデータクラス。
     * @see CopyContracts.CopyTask
     */
    public static final class CopyStatus {

        /**
         * Identifies the copy within the copy service; withProgress carries it over unchanged.
         */
        public final long ticket;

        public final CopyRequest request;

        public final CopyProgress progress;

        public final CopyFailure failure;

        public CopyStatus(
                long ticket,
                CopyRequest request,
                CopyProgress progress,
                CopyFailure failure) {
            this.ticket = ticket;
            this.request = request;
            this.progress = progress;
            this.failure = failure;
        }

        /**
         * Starting status for a ticket: the size is unknown and there is no outcome yet.
         */
        public static CopyStatus create(long ticket, CopyRequest request) {
            return new CopyStatus(
                    ticket,
                    request,
                    CopyProgress.INDETERMINATE,
                    CopyFailure.NONE);
        }

        /**
         * Keeps the ticket, request and outcome, and replaces only the progress.
         */
        public final CopyStatus withProgress(CopyProgress progress) {
            return new CopyStatus(ticket, request, progress, failure);
        }

    }

}
