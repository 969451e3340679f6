/*
 * Adds tap and menu control of the scale type to a scalable video view. VideoGestureListener maps
 * a double tap to toggleScaleType and confirmed single taps to handleSingleTap. The nested
 * function objects drive the options menu. MenuPrepareFunction runs setupMenu, MenuActionLookup
 * looks up a selected item's id in getMenuActions, ScaleTypeMenuUpdater sets each item's
 * visibility, and ScaleTypeChangeHandler applies a chosen scale type; the last two both consult
 * isReady.
 */
package jp.co.ixnerex.toaster.video.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import scala.ab;
import scala.ad;
import scala.ae;
import scala.af;
import scala.ar;
import scala.ay;
import scala.collection.c.bj;
import scala.e.w;

public interface GestureVideoView extends GestureHandler, ScalableView {
    public af< Object, w > getMenuActions ();
    public void toggleScaleType ();
    public void setScaleType (ScaleType scaleType);
    public ScaleType getScaleType ();
    public ScaleType currentScaleType ();
    public boolean isReady ();
    public void setupMenu (Menu menu);
    public void setGestureListener
        (GestureDetector.SimpleOnGestureListener listener);

    public interface MenuCallback {
        public boolean onPrepareMenu (Menu menu);
        public boolean onMenuItemSelected (MenuItem item);
        public final static class MenuPrepareFunction
                extends scala.e.f implements ar {
            private final Menu menu;
            public MenuPrepareFunction (Menu menu) {
                this.menu = menu;
            }
            public Object apply (Object arg) {
                GestureVideoView view = (GestureVideoView)arg;
                view.setupMenu(menu);
                return w.a;
            }
        }
        public final static class MenuActionLookup
                extends scala.e.f implements ar {
            private final MenuItem item;
            public MenuActionLookup (MenuItem item) {
                this.item = item;
            }
            public Object apply (Object arg) {
                GestureVideoView view = (GestureVideoView)arg;
                // The item's integer id is the key passed to lift() of getMenuActions(), and c()
                // of that lookup is the return value.
                ad<w> result = (ad<w>)view.getMenuActions()
                    .lift().apply(item.getItemId());
                return result.c();
            }
        }
    }

    public final class VideoGestureListener
            extends GestureDetector.SimpleOnGestureListener {
        private final GestureVideoView view;
        public VideoGestureListener (GestureVideoView view) {
            // Rejects a null view at construction, so the failure shows up here rather than on the
            // first gesture.
            if (view == null) {
                throw new NullPointerException();
            }
            this.view = view;
        }
        /**
         * Always returns true, consuming the double tap, after logging it at debug level.
         */
        public boolean onDoubleTap (MotionEvent event) {
            Log.d("VideoView_withGesture",
                new bj().f("onDoubleTap: ").f(event).toString());
            view.toggleScaleType();
            return true;
        }
        /**
         * Android calls this only once a tap can no longer start a double tap, so single- and
         * double-tap actions do not both fire for one gesture.
         */
        public boolean onSingleTapConfirmed (MotionEvent event) {
            return view.handleSingleTap(event);
        }
    }


    public final static class ScaleTypeMenuUpdater
            extends scala.e.f implements ar {
        final GestureVideoView view;
        public final ScaleType scaleType;
        private final Menu menu;

        public ScaleTypeMenuUpdater (GestureVideoView view,
                                     ScaleType scaleType, Menu menu) {
            this.view = view;
            this.scaleType = scaleType;
            this.menu = menu;
        }

        public Object apply (Object arg) {
            @SuppressWarnings("unchecked")
            ay<Object, ScaleType> elem = (ay< Object, ScaleType >)arg;
            // A null pair ends in a throw, so nulls must be removed before this runs;
            // NonNullFilter tests for exactly this case.
            if (elem == null) {
                throw new ab(elem);
            }
            int id = elem.d();
            ScaleType targetScaleType = (ScaleType)elem.b();
            ae.MODULE$.getClass();
            // findItem gives null when the menu has no item with this id. Its result goes through
            // ae.a before MenuItemVisibility is handed to g.
            ad menuItem = ae.a(menu.findItem(id));
            menuItem.g(new MenuItemVisibility(this, targetScaleType));
            return w.a;
        }

        public final static class MenuItemVisibility
                extends scala.e.f implements ar {
            private final ScaleTypeMenuUpdater updater;
            private final ScaleType targetScaleType;

            public MenuItemVisibility (ScaleTypeMenuUpdater updater,
                                       ScaleType targetScaleType) {
                this.updater = updater;
                this.targetScaleType = targetScaleType;
            }
            public Object apply (Object arg) {
                MenuItem item = (MenuItem)arg;
                // The item is hidden while the view is not ready. Otherwise it is shown only when
                // the pair's scale type differs from the updater's, with null handled on both
                // sides. Example: with scaleType Inside, the Inside pair is hidden and the Outside
                // pair is shown.
                boolean visible = false;
                if (updater.view.isReady()) {
                    visible = targetScaleType == null
                        ? updater.scaleType != null
                        : !targetScaleType.equals(updater.scaleType);
                }
                return item.setVisible(visible);
            }
        }
    }

    /**
     * Applies a chosen scale type through VideoViewMenus.applyScaleType only when the view is
     * ready; otherwise the choice is dropped, not deferred.
     */
    public final static class ScaleTypeChangeHandler
            extends scala.e.f implements ar {
        private final GestureVideoView view;
        public ScaleTypeChangeHandler (GestureVideoView view) {
            this.view = view;
        }
        public Object apply (Object arg) {
            ScaleType scaleType = (ScaleType)arg;
            Object ret;
            if (view.isReady()) {
                VideoViewMenus.applyScaleType(view, scaleType);
                ret = w.a;
            } else {
                ret = w.a;
            }
            return ret;
        }
    }

    public final static class NonNullFilter extends scala.e.f
            implements ar {
        public Object apply (Object value) {
            return (ay< Object, ScaleType >)value != null;
        }
    }
}
