package jp.co.ixnerex.toaster.controller;

import android.app.Activity;

import scala.ar;

public final class ActivityContracts {
    public interface ActivityListener extends ActivityCommands.HandlerProvider {
        /**
         * Bind to activity.
         * @param activity Activity to bind.
         */
        void bindActivity(Activity activity);

        /**
         * Function that gets the command handler of a {@link ActivityCommands.HandlerProvider}.
         */
        public final class CmdHandlerMapper extends scala.e.f implements ar {
            @Override
            public final Object apply(Object v1) {
                // Throws ClassCastException for an element that is not a HandlerProvider.
                return ((ActivityCommands.HandlerProvider) v1).getActyCmdHandler();
            }
        }
    }
}
