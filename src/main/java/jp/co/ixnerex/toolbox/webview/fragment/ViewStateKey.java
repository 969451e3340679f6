/*
 * Holds the URL under which one WebView's saved state is nested in the instance-state Bundle.
 */
package jp.co.ixnerex.toolbox.webview.fragment;

public final class ViewStateKey
{
    final String url;

    public ViewStateKey(String url)
    {
        this.url = url;
    }
}
