/*
 * Finds a UI handler for a fragment host by wrapping the fragment's activity, passing it to castTo
 * with a class tag for UiHandlerProvider, and mapping the result through b to that provider's
 * getUiHandler.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.os.Handler;
import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.bundle.UiHandlers.UiHandlerHost;
import jp.co.ixnerex.toolbox.bundle.UiHandlers.UiHandlerProvider;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;

import scala.ad;
import scala.reflect.ClassTag;
import scala.reflect.ClassTag$;
import scala.runtime.AbstractFunction1;

public abstract class FragmentUiHandlers {

    public static ad<Handler> uiHandlerOf(final UiHandlerHost host) {
        // host is cast to Fragment, so a host that is not a Fragment throws ClassCastException
        // here.
        final ValueWrapper activity = WrapperFactory.wrap(((Fragment) host).getActivity());
        final scala.d.e<UiHandlerProvider> providerTag = scala.d.f.MODULE$.a(UiHandlerProvider.class);
        TypeMarkerFactory.create();
        return activity
                .castTo(providerTag)
                .b(new scala.e.f<UiHandlerProvider, ad<Handler>>() {

                    @Override
                    public ad<Handler> apply(final UiHandlerProvider v1) {
                        return v1.getUiHandler();
                    }
                });
    }
}
