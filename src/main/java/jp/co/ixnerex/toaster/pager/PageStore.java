/*
 * Declares the state a pager of web pages keeps, its pages and the Sections that created them,
 * with operations to create, find and remove them. Other functions here work through it:
 * ShiftPagesFunction rewrites getPages through setPages, while AddPageFunction, RemoveAtFunction,
 * RemoveCurrentFunction and NotifyTitleFunction go through creatorIdStream.
 */
package jp.co.ixnerex.toaster.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import jp.co.ixnerex.toolbox.fragment.MutableFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ad;
import scala.aw;
import scala.collection.bk;

public interface PageStore
{
    void setPages(final bk<WebView> pages);
    
    bk<Section> getCreatorIds();
    
    String getName();
    
    bk<WebView> getPages();
    
    boolean containsCreator(final Section section);
    
    int indexOfCreator(final Section section);
    
    void clearPages();
    
    void setCreatorIds(final bk<Section> creatorIds);
    
    ad<ViewPager> pagerSignal();
    
    ad<WebView> pageSignal(final Section section);
    
    aw pageList();
    
    WebView createPage(final int position, final Context context);
    
    WebView createPageFor(final Section section, final Context context);
    
    void removeCreator(final Section section);
    
    MutableFragmentAdapter.FragmentSource<Section> creatorIdStream();
}
