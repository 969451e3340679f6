/*
 * Builds the internal SectionPagerAdapter for a FragmentSource, which reads the source's fragment
 * manager and section name once.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class SectionPagerAdapterFactory {
    public static FragmentStatePagerAdapter create(MutableFragmentAdapter.FragmentSource<? extends Sections.Section> $this) {
      return new MutableFragmentAdapter.FragmentSource.SectionPagerAdapter($this);
    }
}
