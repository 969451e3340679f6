/*
 * Singleton holding the attribute names "method", "multiplex", "angle_of_elevation" and
 * "angle_of_view". Its static block creates the only instance, and the private constructor stores
 * that instance in MODULE$.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.e_2;

/**
 * 名前の定数
 */
public final class AttributeNames extends e_2 {
    public static AttributeNames MODULE$;
    final String methodAttr;
    final String multiplexAttr;
    final String elevationAttr;
    final String viewAttr;

    static {
        new AttributeNames();
    }

    private AttributeNames() {
        super((byte) 0);
        MODULE$ = this;

        methodAttr = "method";
        multiplexAttr = "multiplex";
        elevationAttr = "angle_of_elevation";
        viewAttr = "angle_of_view";
    }
}
