package jp.co.ixnerex.toaster.settings;

import android.content.Context;

/**
 * Settings set up when the application starts.
 */
public final class Settings {
    private Settings() {
    }

    public static final class Initializer {
        private Initializer() {
        }

        /**
         * Reads the feature switches, so that screens, services and receivers started in this
         * process find them.
         */
        public static void init(final Context context) {
            TraitsHolder.Traits.init(context);
        }
    }
}
