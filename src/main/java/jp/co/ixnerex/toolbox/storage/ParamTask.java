package jp.co.ixnerex.toolbox.storage;

import android.os.AsyncTask;

/**
 * 単一の実行時パラメータを受け取る {@link AsyncTask} です。
 * 
 * @param < Param > 実行時パラメータの型
 * @param < Progress > 途中経過報告の型
 * @param < Result > 実行後の結果の型
 */
public abstract class ParamTask< Param, Progress, Result >
		extends AsyncTask< Param, Progress, Result > {
	/**
	 * 引数リストの先頭を {@link #doInBackground1(Object)} に渡す実装です。
	 * 
	 * @return {@link #doInBackground1(Object)} からの戻り値
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Result doInBackground(final Param... params) {
		// Only the first argument is used, and extra ones are ignored. Calling with none throws
		// ArrayIndexOutOfBoundsException.
		return doInBackground1(params[ 0 ]);
	}
	
	/**
	 * 単一のパラメータで {@link AsyncTask#doInBackground(Object...)} するインタフェースです。
	 * 
	 * @param param 実行時パラメータ
	 * @return 実行後の結果
	 */
	protected abstract Result doInBackground1(final Param param);
	
	/**
	 * 単一のパラメータで {@link AsyncTask#execute(Object...)} します。
	 * 
	 * @param param 実行時パラメータ
	 */
	public void execute1(final Param param) {
		// This still goes through AsyncTask.execute, so a task instance runs only once and must be
		// started on the main thread.
		execute(param);
	}
}
