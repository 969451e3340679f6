/*
 * apply runs the empty apply$mcV$sp and returns w.a.
 */
package jp.co.ixnerex.toaster.video.widget;

import scala.ar;
import scala.e.w;

/**
 * 何もしません。
 */
public final class NoOpAction extends scala.e.d implements ar {
    @Override
    public Object apply() {
        apply$mcV$sp();
        return w.a;
    }

    @Override
    public void apply$mcV$sp() {}
}
