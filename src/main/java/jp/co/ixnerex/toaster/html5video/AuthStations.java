/*
 * Supplies the dialog station for the basic-auth dialog and declares the host side that
 * web-content fragments implement. The factory turns an index into a TabDialogs dialog id and
 * builds a new BasicAuthDialogListener only for BASIC_AUTH. CurrentTabPredicate checks the host
 * fragment, or its parent fragment, against a tab switcher's current tab.
 */
package jp.co.ixnerex.toaster.html5video;

import android.app.Activity;
import android.support.v4.app.Fragment;

import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.StationProvider;

import scala.ar;

public final class AuthStations {

    public static final class BasicAuthStationFactory implements StationProvider {
        /**
         * Assigned by the constructor, which the static initializer runs once when the class
         * loads; any later constructor call overwrites it.
         */
        public static BasicAuthStationFactory MODULE$;
        static {
            new BasicAuthStationFactory();
        }

        public BasicAuthStationFactory() {
            MODULE$ = this;
        }

        @Override
        public final DialogStation newStation(int tabIndex) {
            TabDialogs.DialogId dialog = TabDialogs.DialogId.fromOrdinal(tabIndex);
            // Every other dialog id yields null, so callers must handle a missing station. A new
            // listener is built on each call.
            return TabDialogs.DialogId.BASIC_AUTH.equals(dialog) ? new BasicAuthDialogs.BasicAuthDialogListener() : null;
        }
    }

    public interface AuthHost extends AuthHostContext {

        @Override
        Activity getActivity();

        void setTabId(int tabId);

        Fragment getFragment();

        /**
         * Yields true when the given tab switcher's current tab is this host's fragment, or the tab
         * that holds it as a child (the Website and News tabs' pages).
         */
        public final class CurrentTabPredicate extends scala.e.f implements ar {
            private final AuthHost host;

            public CurrentTabPredicate(AuthHost owner) {
                host = owner;
            }

            @Override
            public final Object apply(Object x1) {
                MainIntents.TabSwitcher currentTab = (MainIntents.TabSwitcher) x1;
                Fragment page = host.getFragment();
                return currentTab.isCurrentTab(page.getParentFragment() == null ? page : page.getParentFragment());
            }
        }
    }

}
