/*
 * Builds a NewsNotifier over the handler's shared NewsController; NewsHandler applies this only
 * when a notification is due.
 */
package jp.co.ixnerex.toaster.news.service;

import scala.ar;

public final class NotificationSupplier extends scala.e.a_2 implements ar {
    private final NewsHandler handler;
    
    public NotificationSupplier(NewsHandler handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public final Object apply() {
        return new NewsNotifier(handler.store);
    }
}
