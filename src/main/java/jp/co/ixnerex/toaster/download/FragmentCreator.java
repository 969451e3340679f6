/*
 * Fallback used when no fragment is found by tag. apply builds a new DownloadFragment, has the
 * transactor add it through FragmentAddAction under this tag, and returns it.
 */
package jp.co.ixnerex.toaster.download;

import jp.co.ixnerex.toolbox.fragment.FragmentTransactor;

import scala.ar;

public final class FragmentCreator extends scala.e.a_2
	implements ar
{
	/**
	 * Public so FragmentAddAction can read it when adding the fragment.
	 */
	public final String tag;
	
	private final FragmentTransactor manager;
	
	public FragmentCreator(String t, FragmentTransactor m)
	{
		tag 	= t;
		manager = m;
	}
	
	// Creates a new fragment and adds it under the tag
	@Override
	public final Object apply()
	{
		DownloadFragment newFragm = new DownloadFragment();
		
		manager.transact( new FragmentAddAction(this, newFragm) );
		return newFragm;
	}
}
