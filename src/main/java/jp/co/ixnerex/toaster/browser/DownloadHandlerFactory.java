/*
 * Builds DownloadHandlers, either directly from a controller and context or by treating the
 * context itself as the HandlerProvider; MODULE$ holds the instance registered by the static
 * initializer.
 */
package jp.co.ixnerex.toaster.browser;

import android.content.Context;

import jp.co.ixnerex.toaster.controller.ActivityCommands.HandlerProvider;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ad;
import scala.ar;

public final class DownloadHandlerFactory   {
    public static DownloadHandlerFactory MODULE$ = null;
    static {
        new DownloadHandlerFactory();
    }
    private DownloadHandlerFactory() { MODULE$ = this; }
    public static DownloadHandler create(HandlerProvider controller, Context context) {
        return new DownloadHandler(controller, context);
    }
    /**
     * The context is cast to HandlerProvider through ValueWrapper.castTo, and the result is mapped
     * with HandlerCreator, so one context serves as both the handler's controller and its context.
     */
    public static ad<DownloadHandler> lazyHandler(Context context) {
        ValueWrapper castable = WrapperFactory.wrap(context);
        scala.d.e manifest = scala.d.f.MODULE$.a(HandlerProvider.class);
        TypeMarkerFactory.create();
        final class HandlerCreator extends scala.e.f implements ar {
            private final Context context;
            public HandlerCreator(Context context) {
                super();
                this.context = context;
            }
            @Override
            public final Object apply(Object provider) {
                return DownloadHandlerFactory.create((HandlerProvider) provider, context);
            }
        }
        return castable.castTo(manifest).
                    a(new HandlerCreator(context));
    }
}
