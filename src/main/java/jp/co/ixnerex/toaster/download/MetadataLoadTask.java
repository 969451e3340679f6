/*
 * Background task that extracts Metadata from a Uri and reports the outcome. doInBackground1 runs
 * MetadataExtractor inside a supplier object, and the value built from that supplier is the task
 * result. onPostExecute stores a successful Metadata in the proxy's cache under url, then passes
 * the whole result to proxy.load for the listeners. The cache key is the url given at
 * construction, not the Uri being read.
 */
package jp.co.ixnerex.toaster.download;

import android.content.Context;
import android.net.Uri;

import jp.co.ixnerex.drm.android.metadata2.Metadata;
import jp.co.ixnerex.drm.android.metadata2.MetadataExtractor;
import jp.co.ixnerex.toolbox.storage.ParamTask;

import scala.ab;
import scala.ar;
import scala.e.w;
import scala.g.b_2;
import scala.g.d_2;
import scala.n;

public final class MetadataLoadTask extends ParamTask<Uri, Void, b_2<Throwable, Metadata>>
{
	private final MetadataLoadProxy proxy;

	private final DownloadTarget target;

	public final String url;
	public final Context appContext;
	
	// Construction
	
	public MetadataLoadTask(MetadataLoadProxy proxy_, DownloadTarget t, String u, Context c)
	{
		proxy 		= proxy_;
		target 		= t;
		url 		= u;
		appContext  = c;
	}
	
	// Extracts the metadata in the background
	@Override
	public final scala.g.b_2<Throwable, Metadata> doInBackground1(Uri uri)
	{
		final class MetadataSupplier extends scala.e.a_2<Metadata>
			implements ar
		{	
			private final Uri uri;

			public MetadataSupplier(Uri uri_)
			{
				uri = uri_;
			}

			@Override
			public final Metadata apply()
			{
				try {
					// A new extractor is made for each call; it reads the given Uri with
					// appContext.
					return new MetadataExtractor().extract(appContext, this.uri);
				} catch (java.io.IOException e) {
					// rethrown unchanged, so a MetadataException still reaches onLoadFailed as such
					throw MetadataLoadTask.<RuntimeException>sneakyThrow(e);
				}
			}
		}
		
		return scala.g.a.e.<Metadata>a().b (new MetadataSupplier(uri));
	}

	/**
	 * The unchecked cast to T is erased at runtime, so the original checked exception is thrown
	 * unchanged while the compiler sees only T.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	public final MetadataLoadProxy proxy() {
		return proxy;
	}

	// Caches a successful result, then notifies the proxy
	@Override
	public final void onPostExecute(b_2<Throwable, Metadata> result)
	{
		final b_2.a_2 wrapper = new b_2.a_2<>(result);

		final class CacheStore extends scala.e.f<Metadata, Metadata>
			implements ar
		{
			@Override
			public final Metadata apply (Metadata meta) { return proxy().cache.put(url, meta); }
		}
		final n<Metadata, Metadata> storeToCache = new CacheStore();

		// The outcome type decides what is cached: a failure stores nothing, while a Metadata is
		// put under url. With the one-entry cache from MetadataCacheProvider, that put evicts any
		// other URL.
		final b_2 either = wrapper.a;
		if ((either instanceof d_2)){
			w u = w.a;
		} else if ((either instanceof scala.g.i)){
			scala.g.i meta = (scala.g.i) either;
			storeToCache.apply((Metadata) meta.a);
		} else {
			// never happen
			throw new ab(either);
		}

		// Listeners are notified only after caching, so a listener that reads the cache on success
		// finds the new entry.
		proxy.load(target, result);
	}
}
