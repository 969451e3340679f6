/*
 * Given a WebMaster, creates a window for the captured creator id with the Context from
 * owner.owner, the OnCreateWindowFunction behind the TransportFunction, then passes a
 * TransportViewFunction to a on the result.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.HasCreatorId;

import scala.ar;

public final class CreateWindowFunction extends scala.e.f implements ar
{
    private final HasCreatorId creatorInfo;
    final TransportFunction owner;
    
    public CreateWindowFunction(final TransportFunction owner, final HasCreatorId creatorInfo) {
        super();
        this.owner = owner;
        this.creatorInfo = creatorInfo;
    }
    
    @Override
    public final Object apply(final Object o) {
        return ((WebMaster)o).createWindow(this.creatorInfo.creatorId(), this.owner.owner.context).a(new TransportViewFunction(this));
    }
}
