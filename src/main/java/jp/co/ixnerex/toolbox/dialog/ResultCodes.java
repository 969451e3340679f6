package jp.co.ixnerex.toolbox.dialog;

import android.app.Activity;

/** {@link Activity#setResult(int)} に与えうる値と、その処理の集合です。 */
public final class ResultCodes {
    /** 結果コード -1 です。 */
    public static final int RESULT_UNSET = -1;

    /** 結果コード 1 です。 */
    public static final int RESULT_SET = 1;

    /**
     * {@link Activity#setResult(int)} と {@link Activity#finish()} を行います。
     * 
     * @param activity {@link Activity#setResult(int)} と {@link Activity#finish()} とを与える対象
     * 
     * @param resultCode {@link #RESULT_UNSET} / {@link #RESULT_SET} のいずれか
     */
    public static void finishWithResult(final Activity activity, final int resultCode) {
        // The result must be set before finish, because finish hands the result to the caller.
        activity.setResult(resultCode);
        activity.finish();
    }
}
