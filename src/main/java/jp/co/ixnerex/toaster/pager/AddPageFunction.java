package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class AddPageFunction extends scala.e.f implements ar
{
    private final PageStore store;
    
    public AddPageFunction(final PageStore store) {
        super();
        this.store = store;
    }
    
    @Override
    public final Object apply(final Object o) {
        // The argument must be a Section; it goes to creatorIdStream's addItem, whose result is
        // returned.
        return this.store.creatorIdStream().addItem((Section)o);
    }
}
