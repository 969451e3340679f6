/*
 * Builds the same "AndroidToaster/<package>/<version> (...)" User-Agent as the non-parameterized
 * builder, but the parenthesized part holds the app ID followed by arbitrary key/value pairs from
 * a map. Each pair goes through the nested Builder, which skips empty values. Base-agent spacing
 * and version lookup follow the same rules.
 */
package jp.co.ixnerex.drm.android.identity.params;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Map;

/**
 * ユーザーエージェント文字列を生成します。
 *
 */
public final class ParamUserAgentBuilder {

    private final Context appContext;
    private final String appId;


    /**
     * インスタンスを生成します。
     *
     * @param context アプリケーションのコンテキスト
     * @param appId アプリケーションID
     */
    public ParamUserAgentBuilder(final Context context, final String appId) {
        // The application context is kept so an Activity passed in is not retained.
        appContext = context.getApplicationContext();
        this.appId = appId;
    }


    private String getVersionName(final String applicationPackageName) {
        try {
            return appContext.getPackageManager()
                    .getPackageInfo(applicationPackageName, 0).versionName;
        } catch (final PackageManager.NameNotFoundException ignored) {
            // A missing package yields null, which String.format renders as "null".
            return null;
        }
    }

    /**
     * ユーザーエージェントを返します。
     *
     * @param baseUserAgent 基底のユーザーエージェント
     * @param params その他付加情報
     * @return ユーザーエージェント文字列
     */
    public final String buildUserAgent(final String baseUserAgent,
            final Map<String, String> params) {
        final String baseAgent;
        // Example: "Foo/1.0" becomes "Foo/1.0 ", and an already space-terminated or empty base is
        // left as is.
        if (TextUtils.isEmpty(baseUserAgent)) {
            baseAgent = "";
        } else if (baseUserAgent.endsWith(" ")) {
            baseAgent = baseUserAgent;
        } else {
            baseAgent = baseUserAgent + " ";
        }

        final String appPackageName = appContext.getPackageName();
        final String appVersion = getVersionName(appPackageName);
        final Builder builder = new Builder()
                .addPart("app", appId)
                .addPart("target", null);
        // params must be non-null. Parts are appended in the map's iteration order, and keys that
        // repeat "app" are appended again rather than replaced.
        for (final Map.Entry<String, String> param : params.entrySet()) {
            builder.addPart(param.getKey(), param.getValue());
        }

        final String append = builder.toString();
        // Example: appId "abc" and params {type=dl} give "AndroidToaster/p/1.2 (app/abc; type/dl;
        // )".
        return String.format("%sAndroidToaster/%s/%s (%s)",
                baseAgent, appPackageName, appVersion, append);
    }

    /**
     * 空でない値だけを「キー/値; 」の形式で連結します。
     */
    static final class Builder {
        private final StringBuilder parts = new StringBuilder();
        final Builder addPart(final String key, final String value) {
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
