/*
 * Builds a User-Agent such as "Base/1.0 AndroidToaster/<package>/<versionName> (app/<id>;
 * target/<type>; )" from the app's package info and a supplied application ID. buildUserAgent
 * makes the optional base end with exactly one separating space and looks up the version name
 * through PackageManager. The nested Builder appends only the parts whose values are non-empty.
 */
package jp.co.ixnerex.drm.android.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * ユーザーエージェント文字列を生成します。
 *
 */
public final class UserAgentBuilder {

    private final Context appContext;
    private final String appId;


    /**
     * インスタンスを生成します。
     *
     * @param context アプリケーションのコンテキスト
     * @param appId アプリケーションID
     */
    public UserAgentBuilder(final Context context, final String appId) {
        // Only the application context is kept, so the builder holds no reference to a
        // shorter-lived Activity context.
        appContext = context.getApplicationContext();
        this.appId = appId;
    }


    /**
     * Returns null when the package is not found; String.format then writes the text "null" into
     * the version slot.
     */
    private String getVersionName(final String applicationPackageName) {
        try {
            return appContext.getPackageManager()
                    .getPackageInfo(applicationPackageName, 0).versionName;
        } catch (final PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }

    /**
     * デフォルトのユーザーエージェントを返します。
     *
     * @return ユーザーエージェント文字列
     */
    public final String buildDefaultUserAgent() {
        // With no base, this yields "AndroidToaster/<package>/<version> (app/<id>;
        // target/streaming; )".
        return buildUserAgent(null, "streaming");
    }

    /**
     * ユーザーエージェントを返します。
     *
     * @param baseUserAgent 基底のユーザーエージェント
     * @param contentObjectType コンテントのタイプ
     * @return ユーザーエージェント文字列
     */
    public final String buildUserAgent(final String baseUserAgent,
            final String contentObjectType) {
        final String baseAgent;
        // Normalization examples: null or "" gives "", "Foo/1.0" becomes "Foo/1.0 ", and "Foo/1.0
        // " is kept unchanged, so no double space is added.
        if (TextUtils.isEmpty(baseUserAgent)) {
            baseAgent = "";
        } else if (baseUserAgent.endsWith(" ")) {
            baseAgent = baseUserAgent;
        } else {
            baseAgent = baseUserAgent + " ";
        }

        final String appPackageName = appContext.getPackageName();
        final String appVersion = getVersionName(appPackageName);
        final String append = new Builder()
                .addPart("app", appId)
                .addPart("target", contentObjectType)
                .toString();
        // Example: appId "abc", type "header", package "p", version "1.2" gives
        // "AndroidToaster/p/1.2 (app/abc; target/header; )". Each part keeps its trailing "; "
        // inside the parentheses.
        return String.format("%sAndroidToaster/%s/%s (%s)",
                baseAgent, appPackageName, appVersion, append);
    }

    /**
     * 空でない値だけを「キー/値; 」の形式で連結します。
     */
    static final class Builder {
        private final StringBuilder parts = new StringBuilder();
        final Builder addPart(final String key, final String value) {
            // A null or empty value drops the whole part, key included, so an empty appId produces
            // no "app/" entry.
            if (!TextUtils.isEmpty(value)) {
                parts.append(key).append("/").append(value).append("; ");
            }
            return this;
        }
        @Override
        public final String toString() {
            return parts.toString();
        }
    }

}
