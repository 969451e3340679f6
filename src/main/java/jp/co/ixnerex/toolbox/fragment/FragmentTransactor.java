/*
 * Wraps a FragmentManager for two jobs. The first runs a caller-supplied action on a fresh
 * transaction and commits it afterwards. The second finds a fragment by tag and passes it through
 * WrapperFactory's castTo with a caller-given tag.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ad;

public final class FragmentTransactor {
  public final FragmentManager manager;

  public FragmentTransactor(final FragmentManager manager) {
    this.manager = manager;
  }

  public final <A> A transact(final scala.n<FragmentTransaction, A> action) {
    FragmentTransaction transaction = manager.beginTransaction();
    // The action receives the open transaction, and its result is returned after commit. If the
    // action throws, commit is never reached.
    A result = action.apply(transaction);
    transaction.commit();

    return result;
  }

  public final <A extends Fragment> ad<A> findFragment(final String name, final scala.d.i<A> mapper) {
    // Whatever findFragmentByTag returns, null included, is handed to wrap unchanged.
    final Fragment fragment = manager.findFragmentByTag(name);
    final ValueWrapper md = WrapperFactory.MODULE$.wrap(fragment);
    final ad<A> fg = md.castTo(mapper);

    return fg;
  }

}
