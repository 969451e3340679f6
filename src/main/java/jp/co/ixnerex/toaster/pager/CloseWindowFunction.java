/*
 * Given a WebMaster, closes the window whose creator id comes from the captured HasCreatorId;
 * OnCloseWindowFunction builds one and passes it to g on the WebMaster lookup.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.HasCreatorId;

import scala.ar;
import scala.e.w;

public final class CloseWindowFunction extends scala.e.f implements ar
{
    private final HasCreatorId creatorInfo;
    
    public CloseWindowFunction(final HasCreatorId creatorInfo) {
        super();
        this.creatorInfo = creatorInfo;
    }
    
    @Override
    public final Object apply(final Object o) {
        ((WebMaster)o).closeWindow(this.creatorInfo.creatorId());
        return w.a;
    }
}
