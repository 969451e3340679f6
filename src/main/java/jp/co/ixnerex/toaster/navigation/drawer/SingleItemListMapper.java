/*
 * Passes the string argument through aj.a and returns cn.c applied to a new an holding that
 * result.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import scala.aj;
import scala.ar;
import scala.collection.cn;
import scala.collection.immutable.an;
import scala.e.f;

public final class SingleItemListMapper extends f implements ar {
    @Override
    public final Object apply (Object path) {
        String value;
        value = aj.a((String)(path));
        return cn.c(new an(value));
    }
}
