/*
 * A partial function accepting only Sections.Section: matching values are returned as they are,
 * and any other value goes to the given default function.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import jp.co.ixnerex.toolbox.fragment.Sections;

import scala.ar;
import scala.e.r;
import scala.n;

public final class ElementMatcher extends r<Object, Sections.Section> implements ar {
    @Override
    public final <A1 extends Object, B1> B1 applyOrElse(A1 x1, n<A1, B1> default_) {
        return isDefinedAt(x1) ? (B1) x1 : default_.apply(x1);
    }

    @Override
    public final boolean isDefinedAt(Object x) {
        return x instanceof Sections.Section;
    }
}
