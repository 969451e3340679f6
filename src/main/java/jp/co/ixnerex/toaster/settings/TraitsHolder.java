/*
 * Loads product feature switches from string and array resources once into a shared Traits object.
 * Traits.init must run with a context before getTraits or Traits.instance is read, since both give
 * null until then. Each later init replaces the instance. Most switches come from Boolean.valueOf
 * on a resource string, and two of them depend on another switch.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import jp.co.ixnerex.toaster.R;

public final class TraitsHolder {
    public static Traits getTraits() {
        return Traits.instance;
    }

    public static final class Traits {
        private final int appFlags;
        private final String packageName;
        public final String intentActionPrefix;
        private final boolean reacquireRights;
        private final boolean hideDrmInterval;
        private final boolean httpStreaming;
        public final boolean progressiveDownload;
        private final boolean downloadless;
        private final boolean noBrowserUrl;
        private final boolean homepageSetting;
        private final boolean feedUrl;
        private final boolean noHelpUrls;
        public final boolean showStreamingTitle;
        public final boolean showPlayButton;
        private final boolean multipleWindows;
        private final boolean skipInitialDrawer;
        private final boolean suppressed;
        private final boolean laboratoryEnabled;

        public static Traits instance;

        private Traits(final Context context) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other text gives
            // false.
            final Boolean reac = Boolean.valueOf(
                    context.getString(R.string.traits_reacquire_rights));
            final Boolean https = Boolean.valueOf(
                    context.getString(R.string.traits_http_streaming));
            final Boolean prgss = Boolean.valueOf(
                    context.getString(R.string.traits_progressive_download));
            final Boolean nodls = Boolean.valueOf(
                    context.getString(R.string.traits_downloadless));

            // Kept so that isDebuggable can test the debuggable bit later.
            appFlags = context.getApplicationInfo().flags;
            packageName = context.getPackageName();
            // Example: package a.b gives "a.b.intent.action."; this field is public alongside its
            // getter.
            intentActionPrefix = packageName + ".intent.action.";
            reacquireRights = reac;
            // The DRM interval setting is only read when rights reacquisition is enabled.
            hideDrmInterval = reac && Boolean.valueOf(
                    context.getString(R.string.traits_hide_drm_interval));
            // progressiveDownload, like showStreamingTitle and showPlayButton below, has no getter
            // and is read through its public field.
            progressiveDownload = prgss;
            httpStreaming = https;
            downloadless = nodls;
            // True when the default browser URL resource is empty.
            noBrowserUrl = TextUtils.isEmpty(
                    context.getString(R.string.browser_url_default));
            // The homepage setting is only read when a default browser URL exists.
            homepageSetting = !noBrowserUrl && Boolean.valueOf(
                    context.getString(R.string.traits_homepage_setting));
            // True when the feed URL resource is not empty.
            feedUrl = !TextUtils.isEmpty(
                    context.getString(R.string.siteUrl_feed));
            // True when the help_urls array resource has no items.
            noHelpUrls = context.getResources()
                    .getStringArray(R.array.help_urls).length == 0;
            showStreamingTitle = Boolean.valueOf(
                    context.getString(R.string.traits_show_streaming_title));
            showPlayButton = Boolean.valueOf(
                    context.getString(R.string.traits_show_play_button));
            multipleWindows = Boolean.valueOf(
                    context.getString(R.string.traits_browser_support_multiple_windows));
            skipInitialDrawer = Boolean.valueOf(
                    context.getString(R.string.traits_skip_initial_drawer));
            suppressed = Boolean.valueOf(
                    context.getString(R.string.traits_suppress_read_only_warning));
            laboratoryEnabled = Boolean.valueOf(
                    context.getString(R.string.traits_laboratory_enabled));
        }

        /**
         * Rebuilds the shared instance from the given context's resources each time it is called.
         */
        public static void init(final Context context) {
            instance = new Traits(context);
        }

        public final boolean isDebuggable() {
            // Tests the FLAG_DEBUGGABLE bit of the application flags captured at construction.
            return 0 != (appFlags & ApplicationInfo.FLAG_DEBUGGABLE);
        }

        public final String getIntentActionPrefix() {
            return intentActionPrefix;
        }

        public final boolean isReacquireRights() {
            return reacquireRights;
        }

        public final boolean isHideDrmInterval() {
            return hideDrmInterval;
        }

        public final boolean isHttpStreaming() {
            return httpStreaming;
        }

        public final boolean isDownloadless() {
            return downloadless;
        }

        public final boolean hasNoBrowserUrl() {
            return noBrowserUrl;
        }

        public final boolean isHomepageSetting() {
            return homepageSetting;
        }

        public final boolean hasFeedUrl() {
            return feedUrl;
        }

        public final boolean hasNoHelpUrls() {
            return noHelpUrls;
        }

        /** True when the drawer screen must not open its drawer on a fresh start. */
        public final boolean skipInitialDrawer() {
            return skipInitialDrawer;
        }

        /** True when the read-only library warning at app start is suppressed. */
        public final boolean isSuppressed() {
            return suppressed;
        }

        /** True when the laboratory settings (and the browser URL setting) are offered. */
        public final boolean isLaboratoryEnabled() {
            return laboratoryEnabled;
        }
    }
}
