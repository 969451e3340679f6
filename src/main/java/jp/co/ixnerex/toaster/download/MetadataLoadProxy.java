/*
 * Holds the shared metadata cache and the listener collection. load wraps each target and result
 * in a LoadResultNotifier and hands it to that collection.
 */
package jp.co.ixnerex.toaster.download;

import android.support.v4.util.LruCache;

import jp.co.ixnerex.drm.android.metadata2.Metadata;

import scala.ac;
import scala.ad;
import scala.g.b_2;

public final class MetadataLoadProxy
{
	public final LruCache<String, Metadata> cache;

	/**
	 * Not final and package-visible, so code in this package can replace the listener collection.
	 */
	ad<MetadataLoadListener> listeners;

	public MetadataLoadProxy(LruCache<String, Metadata> cache_)
	{
		cache = cache_;
		listeners = (ad<MetadataLoadListener>) (ad) ac.MODULE$;
	}
	
	// Hands the load result to the registered listeners
	public final void load
		(final DownloadTarget target, final b_2<Throwable, Metadata> result)
	{
		listeners.g(new LoadResultNotifier(target, result));
	}
}
