package jp.co.ixnerex.toaster.controller;

public abstract class SchemeDispatch {

    /**
     * Resolve the given URIs with {@link SchemeRouter.UriDispatcher}.
     */
    public static scala.ad resolve(SchemeRouter router, scala.ad uris) {
        // Every Uri in uris goes through a UriDispatcher bound to the given router.
        return uris.b(new SchemeRouter.UriDispatcher(router));
    }
}
