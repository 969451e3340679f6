/*
 * Returns the int given at construction on every call. The Object-returning apply boxes the result
 * of apply$mcI$sp. PlayPauseIconProvider uses it to supply the default resource.
 */
package jp.co.ixnerex.toaster.video.widget;

import scala.ar;

/**
 * 常に定数値を返却する関数
 */
public final class ConstantIntSupplier extends scala.e.c implements ar {
    @Override
    public Object apply() {
        return apply$mcI$sp();
    }

    @Override
    public int apply$mcI$sp() {
        return value;
    }

    public ConstantIntSupplier(int value) {
        this.value = value;
    }

    private final int value;
}
