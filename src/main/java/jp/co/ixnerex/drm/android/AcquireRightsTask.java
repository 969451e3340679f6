/*
 * Runs a license acquisition on a background thread. The first entry is handed to a RightsAcquirer
 * whose cancellation check reads this task's cancelled flag, so cancelling the task makes the
 * acquirer stop parsing and skip saving.
 */
package jp.co.ixnerex.drm.android;

import android.content.Context;
import android.os.AsyncTask;

/**
* ライセンスを取得する AsyncTask.
*/
public class AcquireRightsTask extends AsyncTask<RightsAcquirer.RightsEntry, Integer, Boolean> {

	private final RightsAcquirer rightsAcquirer;

	/**
	* コンストラクタ.
	* @param context  コンテキストオブジェクト
	*/
	public AcquireRightsTask(Context context) {
		rightsAcquirer = new RightsAcquirer(context) {
			@Override
			public final boolean isCancelled() {
				return AcquireRightsTask.this.isCancelled();
			}
		};
	}

	@Override
	protected Boolean doInBackground(RightsAcquirer.RightsEntry... params) {
		// Only the first entry is used, so execute needs at least one argument; any extra entries
		// are ignored.
		return rightsAcquirer.acquire(params[0]);
	}

}
