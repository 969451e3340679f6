/*
 * Function that passes the literal "FragmentFactory.Creator." and then the String prefix to bj's
 * f, and returns the builder's toString.
 */
package jp.co.ixnerex.toolbox.fragment;

import scala.ar;
import scala.collection.c.bj;

public final class CreatorNamer extends scala.e.f implements ar {
  @Override
  public final Object apply(final Object prefix) {
    final String p = (String) prefix;
    bj builder = new bj();

    String name = builder.f("FragmentFactory.Creator.").f(p).toString();

    return name;
  }

}
