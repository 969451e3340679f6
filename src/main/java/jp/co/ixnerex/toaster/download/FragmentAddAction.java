/*
 * Function run by the transactor on a FragmentTransaction. It adds the given fragment under the
 * creator's tag and returns what add returns.
 */
package jp.co.ixnerex.toaster.download;

import android.support.v4.app.FragmentTransaction;

import scala.ar;

public final class FragmentAddAction extends scala.e.f
	implements ar
{
	private final FragmentCreator creator;

	private final DownloadFragment fragment;

	public FragmentAddAction(FragmentCreator fc, DownloadFragment f)
	{
		creator  = fc;
		fragment = f;
	}
	
	@Override
	public final Object apply(Object context)
	{
		return ((FragmentTransaction) context)
			.add(fragment, creator.tag);
	}
}
