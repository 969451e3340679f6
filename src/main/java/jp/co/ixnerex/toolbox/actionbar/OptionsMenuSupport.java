/*
 * Static helpers that carry out OptionsMenuHost callbacks for a Fragment. Each one casts self to
 * Fragment, so a host that is not a Fragment throws ClassCastException. onFragmentCreated restores
 * state, then enables the options menu according to overlays().j(). onCreateOptionsMenu inflates
 * the host's own menu first, then each resource in overlays unless the activity overlays the
 * fragment.
 */
package jp.co.ixnerex.toolbox.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

import scala.aj;
import scala.collection.bk;

public abstract class OptionsMenuSupport {
    /**
     * 状態を復元し、メニューリソースがあればOptionsMenuを有効にする
     *
     * @param savedInstanceState FragmentのonCreate
     */
    static public void onFragmentCreated(OptionsMenuHost self, Bundle savedInstanceState) {
        // restoreState runs before overlays() is read for setHasOptionsMenu.
        self.restoreState(savedInstanceState);
        ((Fragment) self).setHasOptionsMenu(self.overlays().j());
    }

    /**
     * Activityに重なられていなければ、各メニューリソースをinflateする
     */
    static public void onCreateOptionsMenu(OptionsMenuHost self, Menu menu, MenuInflater inflater) {
        self.inflateMenu(menu, inflater);

        // aj.a wraps the activity as a one-element collection, so the same isOverlaidBy check used
        // for other overlays tests it.
        if (!(self.isOverlaidBy(aj.a((Object) new Object[]{((Fragment) self).getActivity()})))) {
            self.overlays().a(new OptionsMenuHost.MenuInflate(menu, inflater));
        }
    }

    static public boolean isFragmentOverlaid(OptionsMenuHost self, bk<Object> overlays) {
        // Delegates to FragmentOverlay.anyOverlaid with this host as the fragment; elements of
        // overlays that are not OverlaidFragment never count.
        return FragmentOverlay.anyOverlaid(((Fragment) self), overlays);
    }
}
