/*
 * Predicate that tests whether a given string equals one portal page's value, treating two nulls
 * as equal. PageFilter uses it to check that page against the chosen page values.
 */
package jp.co.ixnerex.toaster.settings;

import scala.ar;

public final class PageValueMatcher extends scala.e.f<Object, Object> implements ar {
    private final PortalPages.PortalPage pageItem;
    
    public PageValueMatcher(PortalPages.PortalPage pageItem) {
        super();
        this.pageItem = pageItem;
    }
    
    @Override
    public final Object apply(Object url) {
        final String value = this.pageItem.value;
        return (value != null) ? value.equals(url) : (url == null);
    }
}
