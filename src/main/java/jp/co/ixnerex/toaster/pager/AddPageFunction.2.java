package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.e.w;

/**
 * Adds a page titled by webIndex for the WebMaster it is given, leaving the current pager position
 * unchanged.
 */
public final class AddPageFunction extends scala.e.f implements ar {
    private final PagerHost.PageOperator operator;
    private final int webIndex;

    public AddPageFunction(PagerHost.PageOperator pageOperator, int webIndex) {
        this.operator = pageOperator;
        this.webIndex = webIndex;
    }

    @Override
    public final Object apply(Object obj) {
        operator.addPage(webIndex, (WebMaster) obj);
        return w.a;
    }
}
