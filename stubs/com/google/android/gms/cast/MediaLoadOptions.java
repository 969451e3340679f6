// Stand-in for the Google Cast SDK's MediaLoadOptions (not served for the support library).
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaLoadOptions {

    private boolean autoplay = true;
    private long playPosition = 0;
    private JSONObject customData;

    private MediaLoadOptions() {}

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            options.customData = customData;
            return this;
        }

        /**
         * Unlike the Cast SDK, which builds a new object each time, this returns one shared
         * instance that later setter calls still change.
         */
        public MediaLoadOptions build() {
            return options;
        }
    }
}
