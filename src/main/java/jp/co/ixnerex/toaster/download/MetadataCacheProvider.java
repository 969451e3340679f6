/*
 * Builds the metadata cache, which MetadataLoadTask keys by URL. An LruCache counts one unit per
 * entry by default, so with a maximum size of 1, putting a second URL evicts the first.
 */
package jp.co.ixnerex.toaster.download;

import android.support.v4.util.LruCache;

import jp.co.ixnerex.drm.android.metadata2.Metadata;

public final class MetadataCacheProvider {

	private MetadataCacheProvider() { MODULE$ = this; }
	public static MetadataCacheProvider MODULE$ = null;
	static { new MetadataCacheProvider(); }

	// Cache holding a single entry
	public static LruCache<String, Metadata> createCache()
	{
		LruCache<String, Metadata> lru = new LruCache<>(1);
		return lru;
	}
}
