/*
 * Singleton factory for FragmentTransactor. transactorOf forwards to transactorFor, and both
 * return a new transactor for the given manager on every call, so nothing is cached or shared
 * between callers.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.support.v4.app.FragmentManager;

public final class TransactorFactory {
  public static TransactorFactory MODULE$ = null;

  static {
    new TransactorFactory();
  }

  private TransactorFactory() {
    MODULE$ = this;
  }

  public static final FragmentTransactor transactorFor(final FragmentManager manager) {
    final FragmentTransactor r = new FragmentTransactor(manager);

    return r;
  }

  public static final FragmentTransactor transactorOf(final FragmentManager manager) {
    final FragmentManager manager1 = manager;
    final FragmentTransactor fragmentTransactor = transactorFor(manager1);

    return fragmentTransactor;
  }

}
