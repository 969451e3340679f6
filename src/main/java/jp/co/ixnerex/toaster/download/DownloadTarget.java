/*
 * Receiver of content info and URLs that reports one URL; metadata load results are delivered
 * together with it.
 */
package jp.co.ixnerex.toaster.download;

import jp.co.ixnerex.toaster.content.DownloadedContentFile;

import scala.ad;

public interface DownloadTarget
{
	public void setContentInfo(DownloadedContentFile info);
	public void setUrls(ad<String> urls);
	public String getUrl();
}
