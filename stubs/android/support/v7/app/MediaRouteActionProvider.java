// Stand-in for the support library's MediaRouteActionProvider (mediarouter-v7, not served by any
// registry): the action provider of a menu's Cast item, whose action view is a MediaRouteButton.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;

public class MediaRouteActionProvider extends ActionProvider {

    private MediaRouteButton button;

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        if (button == null) {
            button = new MediaRouteButton(getContext());
        }
        return button;
    }
}
