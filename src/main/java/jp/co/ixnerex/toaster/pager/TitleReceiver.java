/*
 * Declares the callback for page titles and, for pager adapters, the members the title logic
 * needs: GetPageTitleFunction calls the super getPageTitle accessor, NotifyDataSetChangedFunction
 * casts the mixin to PagerAdapter, and PostNotifyFunction posts notifyDataSetChangedRunner.
 */
package jp.co.ixnerex.toaster.pager;

import android.webkit.WebView;

import jp.co.ixnerex.toolbox.fragment.ImmutableFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.bundle.UiHandlers.UiHandlerProvider;

import scala.ad;
import scala.collection.immutable.u;

public interface TitleReceiver
{
    /**
     * ReceivedTitleFunction calls this with the index from FindOperatorFunction as creatorId and
     * the title from BroadcastTitleFunction.
     */
    void onReceivedTitle(final int creatorId, final String title);
    
    /**
     * Implementations must also be PagerAdapter subclasses, because NotifyDataSetChangedFunction
     * casts the mixin to PagerAdapter.
     */
    public interface PagerAdapterMixin<A extends Section> extends ImmutableFragmentAdapter.BasePagerAdapter<A>, TitleReceiver, UiHandlerProvider
    {
        ad<String> getReceivedTitle(final int position);
        
        CharSequence jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$super$getPageTitle(final int position);
        
        u<Object, String> jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title();
        
        void jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title_$eq(final u<Object, String> titles);
        
        void jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$_setter_$notifyDataSetChangedRunner_$eq(final Runnable runner);
        
        Runnable notifyDataSetChangedRunner();
    }
    
    public interface TitleSetter
    {
        void applyTitle(final WebView view, final String title);
    }
}
