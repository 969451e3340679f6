package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.w;

/**
 * Either adds a section to a PageStore's creator ids (built with a PageStore), or adds a page titled by
 * webIndex for the WebMaster it is given, leaving the current pager position unchanged (built with a
 * PageOperator and webIndex).
 */
public final class AddPageFunction extends scala.e.f implements ar
{
    private final PageStore store;
    private final PagerHost.PageOperator operator;
    private final int webIndex;
    
    public AddPageFunction(final PageStore store) {
        super();
        this.store = store;
        this.operator = null;
        this.webIndex = 0;
    }

    public AddPageFunction(PagerHost.PageOperator pageOperator, int webIndex) {
        this.store = null;
        this.operator = pageOperator;
        this.webIndex = webIndex;
    }
    
    @Override
    public final Object apply(final Object o) {
        if (this.store == null) {
            operator.addPage(webIndex, (WebMaster) o);
            return w.a;
        }
        // The argument must be a Section; it goes to creatorIdStream's addItem, whose result is
        // returned.
        return this.store.creatorIdStream().addItem((Section)o);
    }
}
