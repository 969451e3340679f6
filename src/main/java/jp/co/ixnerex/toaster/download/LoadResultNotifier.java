/*
 * Delivers one metadata load outcome to one listener, always with the same target. The outcome's
 * type picks the callback: a failure value cast to Throwable goes to onLoadFailed, and a Metadata
 * value goes to onLoaded. Any other outcome type throws.
 */
package jp.co.ixnerex.toaster.download;

import jp.co.ixnerex.drm.android.metadata2.Metadata;

import scala.ab;
import scala.ar;
import scala.e.w;
import scala.g.b_2;
import scala.g.d_2;

public final class LoadResultNotifier extends scala.e.f<MetadataLoadListener,w>
	implements ar
{
	private final DownloadTarget target;
	private final b_2<Throwable, Metadata> result;

	public LoadResultNotifier(DownloadTarget t, b_2<Throwable, Metadata> r)
	{
		target = t;
		result = r;
	}

	@Override 
	public final w apply(MetadataLoadListener listener)
	{
		b_2 outcome = result;
		if (outcome instanceof d_2)
		{
			Throwable ex = (Throwable) ((d_2) outcome).a;
			listener.onLoadFailed(target, ex);
		}
		else if (outcome instanceof scala.g.i)
		{
			Metadata meta = (Metadata) ((scala.g.i) outcome).a;
			listener.onLoaded(target, meta);
		}
		else throw new ab(outcome);
		
		return w.a;
	}
}
