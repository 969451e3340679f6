package jp.co.ixnerex.toaster.controller;

import android.os.Handler;
import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import scala.aj;

public abstract class ControllerHandlers {

    /**
     * Get the command {@link Handler} of the activity of the given fragment.
     * @param act Listener that is a {@link Fragment}.
     * @return {@link Handler} of the activity.
     */
    public static Handler getActivityHandler(ActivityContracts.ActivityListener act) {
        // A listener that is not a Fragment throws ClassCastException.
        ValueWrapper wrapper = WrapperFactory.wrap(((Fragment) act).getActivity());
        scala.d.e tag = scala.d.f.MODULE$.a(ActivityCommands.HandlerProvider.class);
        TypeMarkerFactory.create();
        return (Handler) wrapper.castTo(tag).a(
            new ActivityContracts.ActivityListener.CmdHandlerMapper()
        ).a(aj.MODULE$.d);
    }
}
