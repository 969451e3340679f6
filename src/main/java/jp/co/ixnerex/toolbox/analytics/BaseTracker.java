package jp.co.ixnerex.toolbox.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.Tracker;

/**
 * Google Analytics スクリーントラッキングのベースとなるクラス。
 */
public abstract class BaseTracker implements TrackingSink
{
    private final Context context;

    private final ScreenNameCache resolver;

    // 初期化

    public BaseTracker(Context context)
    {
        // Stored as given, so applicationContext() returns whatever was passed in, not necessarily
        // the application context.
        this.context = context;
        // Shares the per-package name cache with ScreenViewCallback through CacheRegistry.
        this.resolver = CacheRegistry.MODULE$.forContext(context);
    }

    // メソッド

    /**
     * {@code Activity} を Google Analytics に登録する。
     *
     * @param activity 登録対象{@code Activity}
     */
    @Override
    public void activityStart(Activity activity)
    {
        // The name is the string resource named after the activity's canonical class name, or that
        // class name itself.
        ScreenViewSender.sendAppView(getTracker(), resolver.resolve(activity.getClass().getCanonicalName()));
    }

    /**
     * アクティビティストップ。
     *
     * @param activity 対象アクティビティ
     */
    @Override
    public void activityStop(Activity activity)
    {
        // 何もしない
    }

    /**
     * {@code Fragment} を Google Analytics に登録する。
     *
     * @param fragment 登録対象 {@code Fragment}
     */
    @Override
    public void sendScreenView(Fragment fragment)
    {
        // Same naming rule as activityStart, keyed by the fragment's canonical class name.
        ScreenViewSender.sendAppView(getTracker(), resolver.nameFor(fragment));
    }

    /**
     * {@code Tracker} を取得する。
     * @return サブクラスでインスタンス化された{@code Tracker}オブジェクト
     */
    public abstract Tracker getTracker();

    /**
     * 格納中のアプリケーションコンテキストを返す。
     * @return アプリケーションコンテキスト
     */
    public Context applicationContext()
    {
        return this.context;
    }
}
