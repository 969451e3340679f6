/*
 * Declares the window callbacks, with onCreateWindow matching WebChromeClient's signature, plus
 * WindowTransportable for views that record being transported; MarkTransportedFunction calls
 * setWindowTransported on each new view before it is set on the transport.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Message;
import android.webkit.WebView;

public interface WindowCreationListener
{
    boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMessage);
    
    void onWindowClosed(final WebView view);
    
    public interface WindowTransportable
    {
        boolean isWindowTransported();
        
        void setWindowTransported();
        
        boolean jp$co$ixnerex$toaster$general$webwins$MultiWindowChromeClient$WindowTransportableMixin$$m_transported();
        
        void jp$co$ixnerex$toaster$general$webwins$MultiWindowChromeClient$WindowTransportableMixin$$m_transported_$eq(boolean transported);
    }
}
