/*
 * Represents a download's outcome as small immutable objects behind DownloadStatus, each giving a
 * Status2 and an int reason, the same pair DownloadReasonMessages.describe takes. failedStatusOf
 * and pausedStatusOf wrap an ErrorCode or a WaitingReason. The cancelled, succeeded and raw-code
 * failure variants are constructed directly. HttpErrorRange classifies bare integer codes on its
 * own.
 */
package jp.co.ixnerex.toaster.download.provider;

import jp.co.ixnerex.toaster.download.client.DownloadContract;

final class DownloadStatusFactory {
    static FailedDownloadStatus failedStatusOf(DownloadContract.ErrorCode reason) {
        return new FailedDownloadStatus(reason);
    }

    static PausedStatus pausedStatusOf(DownloadContract.WaitingReason reason) {
        return new PausedStatus(reason);
    }

    static final class HttpErrorRange {
        static boolean isHttpError(int code) {
            // Half-open range: 399 gives false, 400 and 599 give true, and 600 gives false, so 1xx
            // to 3xx codes never count as errors.
            return 400 <= code && code < 600;
        }
    }

    interface DownloadStatus {
        DownloadContract.Status2 getState();

        int getReason();
    }

    static final class CancelledStatus implements DownloadStatus {
        @Override
        public final DownloadContract.Status2 getState() {
            return DownloadContract.Status2.CANCELLED;
        }

        @Override
        public final int getReason() {
            // A cancelled download reports the BY_APP waiting-reason code as its reason, not an
            // error code.
            return DownloadContract.WaitingReason.BY_APP.code;
        }
    }

    static final class SucceededStatus implements DownloadStatus {
        @Override
        public final DownloadContract.Status2 getState() {
            return DownloadContract.Status2.SUCCESSFUL;
        }

        @Override
        public final int getReason() {
            // Success carries no reason, so zero is returned.
            return 0;
        }
    }

    static final class PausedStatus implements DownloadStatus {
        private final DownloadContract.WaitingReason reason;

        PausedStatus(DownloadContract.WaitingReason reason) {
            this.reason = reason;
        }

        @Override
        public final DownloadContract.Status2 getState() {
            return DownloadContract.Status2.PAUSED;
        }

        @Override
        public final int getReason() {
            // reason is dereferenced on every call, so a PausedStatus built with null throws here
            // rather than at construction.
            return reason.code;
        }
    }

    /**
     * Unlike FailedDownloadStatus, this stores any int unchecked, so it can carry a reason outside
     * ErrorCode, such as an HTTP status.
     */
    static final class FailedStatus implements DownloadStatus {
        private final int code;

        FailedStatus(int code) {
            this.code = code;
        }

        @Override
        public final DownloadContract.Status2 getState() {
            return DownloadContract.Status2.FAILED;
        }

        @Override
        public final int getReason() {
            return code;
        }
    }

    static final class FailedDownloadStatus implements DownloadStatus {
        private final DownloadContract.ErrorCode reason;

        FailedDownloadStatus(DownloadContract.ErrorCode reason) {
            this.reason = reason;
        }

        @Override
        public final DownloadContract.Status2 getState() {
            return DownloadContract.Status2.FAILED;
        }

        @Override
        public final int getReason() {
            return reason.code;
        }
    }
}
