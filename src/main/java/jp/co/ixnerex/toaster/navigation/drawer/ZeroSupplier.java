/*
 * apply boxes the int from apply$mcI$sp, so both the generic call and the int call yield 0.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import scala.ar;
import scala.e.c;

/**
 * アイコンが指定されていない場合の既定値 0 を返します。
 */
public final class ZeroSupplier extends c implements ar {
    @Override
    public final Object apply() {
        return this.apply$mcI$sp();
    }

    @Override
    public final int apply$mcI$sp() {
        return 0;
    }
}
