/*
 * Yields true when p.f() is zero or more. PageChangeListener uses it to reject a negative drawer
 * index before setItemChecked, and a null argument throws scala.ab.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ab;
import scala.ar;
import scala.ay;
import scala.e.f;

public final class NonNegativePositionFilter extends f<ay<Section, Integer>, Boolean> implements ar {
    @Override
    public Boolean apply(ay<Section, Integer> p) {
        if(p == null) throw new ab(p);
        return p.f() >= 0;
    }
}
