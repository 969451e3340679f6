/*
 * Activity lifecycle hooks: on resume the Activity's own onResume runs first, then the swipe
 * setting is bound, registering the preference listener and refreshing the pager; on pause the
 * Activity's onPause runs, then the listener is unregistered.
 */
package jp.co.ixnerex.toaster.settings;

import jp.co.ixnerex.toaster.settings.SwipePagePreference.SwipePageActivity;
import jp.co.ixnerex.toaster.settings.SwipePagePreference.SwipePageBinding;

/**
 * 設定に伴いスワイプ操作でページ切り替えを行う場合の処理を実装する
 * クラス。
 */
public abstract class SwipePageMixin {
	public static void onPauseMixin(SwipePageActivity target) {
		target.jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onPause();
		SwipePageBinding.MODULE$.unbind(target);
	}
	public static void onResumeMixin(SwipePageActivity target) {
		target.jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onResume();
		SwipePageBinding.MODULE$.bind(target);
	}
}
