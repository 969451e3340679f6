/*
 * Creates a fragment for a Section by reflectively instantiating the section's fragment class. The
 * new fragment and a SectionArgsWriter are then passed to Tapper.tap, and tap's result is
 * returned.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.functional.Tapper;

public abstract class SectionFragments {

  public static Fragment createFragment(final Section section) {
    try {
      // newInstance needs an accessible no-argument constructor on the fragment class; otherwise
      // it throws a checked reflection exception.
      final Fragment rawFragment = section.fragment().newInstance();

      final Fragment r = Tapper.MODULE$.tap(rawFragment, new SectionArgsWriter(section));

      return r;
    } catch (Throwable thrown) {
      // Every throwable, including the checked ones from newInstance, leaves this method as it was
      // thrown, not wrapped.
      throw rethrow(thrown);
    }
  }

  // passes checked exceptions from newInstance() through unchanged
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
