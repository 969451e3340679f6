/*
 * Returns the DownloadFragment registered under the class's simple name, creating and adding one
 * when the fragment manager has none. The lookup goes through a FragmentTransactor. The fallback
 * FragmentCreator adds the new fragment under the same tag, so later lookups by that tag can find
 * it.
 */
package jp.co.ixnerex.toaster.download;

import android.support.v4.app.FragmentManager;

import jp.co.ixnerex.toolbox.fragment.FragmentTransactor;
import jp.co.ixnerex.toolbox.fragment.TransactorFactory;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;

public final class DownloadFragmentFinder
{
	// Named fragment retrieval: finds the fragment by tag, or adds a new one

	public static DownloadFragment findOrAddFragment(FragmentManager fragmanager)
	{
		String 		  tag 		= DownloadFragment.class.getSimpleName();
		FragmentTransactor manager
			= TransactorFactory.MODULE$.transactorFor(fragmanager);
		scala.d.i fragmentType = scala.d.k.a(DownloadFragment.class);
		TypeMarkerFactory.create();

		Object fragment
			= manager.findFragment(tag, fragmentType)
			.a( new FragmentCreator(tag, manager) );
		return (DownloadFragment) fragment;
	}

	private DownloadFragmentFinder() { MODULE$ = this; }
	public static DownloadFragmentFinder MODULE$ = null;
	static { new DownloadFragmentFinder(); }
}
