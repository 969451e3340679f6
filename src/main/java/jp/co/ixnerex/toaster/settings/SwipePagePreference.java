/*
 * Keeps a SwipelessViewPager's swipeEnabled in step with a boolean in the default
 * SharedPreferences of the pager's context. The value is read at construction and by refresh; once
 * bound through SwipePageBinding, the instance also listens for changes to that key and re-reads
 * it. When the key is absent, the default comes from the prefDefaultValue_swipePages string
 * resource, parsed once and cached. Hosts expose their pager and setting through SwipePageHost.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import scala.ad;
import scala.aj;
import scala.ar;
import scala.collection.immutable.an;

/**
 * スワイプによるページの切り替えが可能かどうかをアプリケーション
 * 設定値を読み出して判定するクラス。
 */
public final class SwipePagePreference implements SharedPreferences.OnSharedPreferenceChangeListener {

	private final SwipelessViewPager pager;

	/**
	 * Mixin interface
	 * 対象画面としてこのクラスを利用するインターフェイス。
	 */
	public interface SwipePageHost {
		ad<SwipelessViewPager> getSwipelessViewPager();
		ad<SwipePagePreference> getSwipePageSetting();
	}

	/**
	 * Mixin interface
	 * Activity クラスでこのクラスを利用するためのインターフェイス
	 */
	public interface SwipePageActivity extends SwipePageHost {
		void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onPause();
		void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onResume();
	}

	/**
	 * Mixin interface
	 */
	public interface SwipePageHandle extends SwipePageHost {
		void pauseBinding();
		void resumeBinding();
	}

	/**
	 * bind and unbind should pair up on the same host, since both work on the default preferences
	 * of the pager's context, reached through getPreferences.
	 */
	public static final class SwipePageBinding {
		public static SwipePageBinding MODULE$ = null;

		static {
			new SwipePageBinding();
		}

		public SwipePageBinding() {
			MODULE$ = this;
		}

		public static void unbind(final SwipePageHost target) {
			class UnbindAction extends scala.e.f implements ar {
				@Override
				public Object apply(final Object o) {
					final SwipePagePreference app = (SwipePagePreference) o;
					SharedPreferences prefs = app.getPreferences();
					prefs.unregisterOnSharedPreferenceChangeListener(app);
					return scala.e.w.a;
				}
			}
			target.getSwipePageSetting().g(new UnbindAction());
		}
		public static void bind(final SwipePageHost target) {
			class BindAction extends scala.e.f implements ar {
				@Override
				public Object apply(final Object o) {
					final SwipePagePreference app = (SwipePagePreference) o;
					SharedPreferences prefs = app.getPreferences();
					prefs.registerOnSharedPreferenceChangeListener(app);
					// Re-reads the value so that a change made while unbound takes effect, because
					// no callback arrived for it.
					app.refresh();
					return scala.e.w.a;
				}
			}
			target.getSwipePageSetting().g(new BindAction());
		}
	}

	public SwipePagePreference(SwipelessViewPager pager) {
		this.pager = pager;
		refresh();
	}

	private void updatePagerSwipe(SharedPreferences prefs, String key) {
		// The default argument is evaluated before getBoolean runs, so the first call loads the
		// resource default even when the key is already set.
		pager.swipeEnabled = prefs.getBoolean(key,
				defaultLoaded ? defaultSwipePages : loadDefaultSwipe());		
	}

	private boolean defaultSwipePages;
	/**
	 * Volatile so the unlocked read in updatePagerSwipe sees defaultSwipePages once it reads true;
	 * loadDefaultSwipe sets it after that field.
	 */
	private volatile boolean defaultLoaded;

	private boolean loadDefaultSwipe() {
		synchronized(this) {
			if (!defaultLoaded) {
				String defaultValue = aj.MODULE$.a(
						pager.getContext().getString(R.string.prefDefaultValue_swipePages));

				defaultSwipePages = new an(defaultValue).toBoolean();
				defaultLoaded = true;
			}
		}
		return defaultSwipePages;
	}

	private String getSwipeKey() {
		return pager.getContext().getString(R.string.prefKey_swipePages);
	}

	final SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(pager.getContext());
	}

	public void refresh() {
		updatePagerSwipe(getPreferences(), getSwipeKey());		
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		String swipeKey = getSwipeKey();

		// Null-safe match: a null key matches only a null swipe key, and changes to any other key
		// are ignored.
		if (key == null ? swipeKey == null : key.equals(swipeKey)) {
			updatePagerSwipe(sp, key);
		}
	}
}
