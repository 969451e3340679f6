/*
 * Given a PageStore, wraps its creator id stream, casts the wrapper to TitleReceiver with a class
 * tag for that interface, and hands a ReceivedTitleFunction to g on the result. The first cast
 * throws if the argument is not a PageStore, and the return value is always w.a.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ar;
import scala.e.w;

public final class NotifyTitleFunction extends scala.e.f implements ar
{
    final FindOperatorFunction owner;
    
    public NotifyTitleFunction(final FindOperatorFunction owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final Object apply(final Object o) {
        final PageStore pageStore = (PageStore)o;
        final ValueWrapper wrapper = WrapperFactory.wrap(pageStore.creatorIdStream());
        final scala.d.e classTag = scala.d.f.MODULE$.a(TitleReceiver.class);
        TypeMarkerFactory.create();
        wrapper.castTo(classTag).g(new ReceivedTitleFunction(this));
        return w.a;
    }
}
