/*
 * Builds a FeedDownloader over the handler's shared NewsController; NewsHandler applies this only
 * when a refresh is due.
 */
package jp.co.ixnerex.toaster.news.service;

import scala.ar;

public final class RefreshSupplier extends scala.e.a_2 implements ar {
    private final NewsHandler handler;
    
    public RefreshSupplier(NewsHandler handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public final Object apply() {
        return new FeedDownloader(handler.store);
    }
}
