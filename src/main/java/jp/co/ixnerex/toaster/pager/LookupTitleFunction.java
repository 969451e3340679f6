/*
 * Converts its argument with x.e, passes the result to e on the captured titles value and returns
 * what e yields; TitleMap fills a value of this type from Section ids and titles.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.collection.immutable.u;
import scala.e.x;

public final class LookupTitleFunction extends scala.e.f implements ar
{
    private final u titles;
    
    public LookupTitleFunction(final u titles) {
        super();
        this.titles = titles;
    }
    
    @Override
    public final Object apply(final Object o) {
        return this.titles.e((Object)x.e(o));
    }
}
