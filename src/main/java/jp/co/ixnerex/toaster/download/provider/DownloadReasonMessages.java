/*
 * Turns a download's state and raw integer reason into a localized message from the app's string
 * resources. describe switches on the state and hands the reason to one of two helpers for the
 * paused and failed states. Each helper first maps the integer to an enum through fromCode and
 * then to a string resource id. A failure reason that matches no ErrorCode but lies between 100
 * and 599 is formatted as an HTTP status message. Any other failure reason falls back to the
 * undefined message.
 */
package jp.co.ixnerex.toaster.download.provider;

import android.content.Context;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.download.client.DownloadContract.ErrorCode;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Status2;
import jp.co.ixnerex.toaster.download.client.DownloadContract.WaitingReason;

/**
 * ダウンロード状況表示のためのメッセージ関係のユーティリティメソッドを提供します。
 */
public class DownloadReasonMessages {
    private DownloadReasonMessages() {
    }

    /**
     * ダウンロードの状態をわかりやすく記述した文字列を取得します。
     *
     * @param context コンテキスト
     * @param status 状況
     * @param reason 理由
     * @return 状態
     */
    public static String describe(Context context, Status2 status, int reason) {
        // Only PAUSED and FAILED look at reason; every other state maps to a fixed string whatever
        // reason is passed.
        switch (status) {
            case PAUSED:
                return getPausedReasonStatus(context, reason);
            case PENDING:
                return context.getString(R.string.reason_pending);
            case RUNNING:
                return context.getString(R.string.reason_running);
            case SUCCESSFUL:
                return context.getString(R.string.reason_succeeded);
            case FAILED:
                // When the helper returns null, control falls through into default, so such a
                // failure is shown with the undefined message.
                final String status2 = getFailureReasonStatus(context, reason);

                if (status2 != null) {
                    return status2;
                }
            default:
                assert false;
                return context.getString(R.string.reason_undefined);
            // Case order does not matter in a switch, so CANCELLED still gets its own message even
            // though its label sits after default.
            case CANCELLED:
                return context.getString(R.string.reason_cancelled);
        }
    }

    private static String getFailureReasonStatus(Context context, int rawReason) {
        // When fromCode gives null, the value skips the enum mapping and is tried as an HTTP
        // status below.
        final ErrorCode errorCode = ErrorCode.fromCode(rawReason);

        if (errorCode != null) {
            final int messageResId;

            switch (errorCode) {
                case UNKNOWN:
                    messageResId = R.string.reason_error_unknown;
                    break;
                case FILE_ERROR:
                    messageResId = R.string.reason_error_file_error;
                    break;
                case UNHANDLED_HTTP_CODE:
                    messageResId = R.string.reason_error_unhandled_http_code;
                    break;
                case HTTP_DATA_ERROR:
                    messageResId = R.string.reason_error_http_data_error;
                    break;
                case TOO_MANY_REDIRECTS:
                    messageResId = R.string.reason_error_too_many_redirects;
                    break;
                case INSUFFICIENT_SPACE:
                    messageResId = R.string.reason_error_insufficient_space;
                    break;
                case DEVICE_NOT_FOUND:
                    messageResId = R.string.reason_error_device_not_found;
                    break;
                case CANNOT_RESUME:
                    messageResId = R.string.reason_error_cannot_resume;
                    break;
                case FILE_ALREADY_EXISTS:
                    messageResId = R.string.reason_error_file_already_exists;
                    break;
                case DEVICE_READ_ONLY:
                    messageResId = R.string.reason_error_device_read_only;
                    break;
                case PATH_MUST_EXISTS:
                    messageResId = R.string.reason_error_path_must_exists;
                    break;
                case FILE_OVER_SIZE:
                    messageResId = R.string.reason_error_over_size;
                    break;
                default:
                    assert false;
                    messageResId = 0;
                    break;
            }
            return context.getString(messageResId);
        }
        // Accepts 100 through 599 inclusive. For example, an unrecognized 503 becomes the
        // reason_http_status text formatted with 503 and an empty string, while 99 or 600 returns
        // null.
        if (rawReason >= 100 && 600 > rawReason) {
            return context.getString(R.string.reason_http_status, rawReason, "");
        }
        return null;
    }

    private static String getPausedReasonStatus(Context context, int rawReason) {
        // No null check comes before the switch, so rawReason has to be a code that
        // WaitingReason.fromCode maps to a constant; the failure path, by contrast, tolerates
        // unknown codes.
        final WaitingReason whyPause = WaitingReason.fromCode(rawReason);
        final int messageResId;

        switch (whyPause) {
            case WAITING_TO_RETRY:
                messageResId = R.string.reason_paused_waiting_to_retry;
                break;
            case WAITING_FOR_NETWORK:
                messageResId = R.string.reason_paused_waiting_for_network;
                break;
            case QUEUED_FOR_WIFI:
                messageResId = R.string.reason_paused_queued_for_wifi;
                break;
            case UNKNOWN:
                messageResId = R.string.reason_paused_unknown;
                break;
            case BY_APP:
                messageResId = R.string.reason_paused_by_app;
                break;
            default:
                assert false;
                messageResId = 0;
                break;
        }
        return context.getString(messageResId);
    }
}
