/*
 * Contract for a fragment that adds options menus: it lists menu resource ids in overlays,
 * restores its state, inflates its own menu, and reports whether other objects overlay it.
 * MenuInflate is the function used to inflate each listed resource id into the given Menu.
 */
package jp.co.ixnerex.toolbox.actionbar;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import scala.ar;
import scala.collection.bk;
import scala.e.j;
import scala.e.w;
import scala.e.x;

public interface OptionsMenuHost {
    bk<Object> overlays();

    void restoreState(Bundle savedInstanceState);

    void inflateMenu(Menu menu, MenuInflater inflater);

    /**
     * @return overlayHatersのいずれかがこのFragmentに重なっていればtrue
     */
    boolean isOverlaidBy(bk<Object> overlayHaters);

    final class MenuInflate extends j implements ar {
        final private Menu menu;
        final private MenuInflater inflater;

        public MenuInflate(Menu menu, MenuInflater inflater) {
            this.menu = menu;
            this.inflater = inflater;
        }

        @Override
        final public Object apply(Object o) {
            // The value arrives boxed; x.e(o) is passed to apply$mcVI$sp, which uses it as the int
            // menu resource id.
            apply$mcVI$sp(x.e(o));
            return w.a;
        }

        @Override
        final public void apply$mcVI$sp(int menuRes) {
            // Each inflate adds the resource's items to the same menu, so several ids add their
            // items in turn.
            inflater.inflate(menuRes, menu);
        }
    }
}
