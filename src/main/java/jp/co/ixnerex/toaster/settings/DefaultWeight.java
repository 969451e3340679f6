/*
 * Supplies the fallback portal-page weight 0.0F, with apply boxing the primitive result of
 * apply$mcF$sp.
 */
package jp.co.ixnerex.toaster.settings;

import scala.ar;

public final class DefaultWeight extends scala.e.b implements ar {
    @Override
    public final Object apply() {
        return apply$mcF$sp();
    }
    
    @Override
    public final float apply$mcF$sp() {
        return 0.0F;
    }
}
