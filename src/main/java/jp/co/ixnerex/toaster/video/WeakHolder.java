/*
 * ScalableVideoView reads this reference on every getImageSize call. The field is package-private
 * and not final.
 */
package jp.co.ixnerex.toaster.video;

import java.lang.ref.WeakReference;

/**
 * WeakReference を保持するための箱。
 */
public final class WeakHolder<A> {
    public WeakHolder(WeakReference<A> reference) {
        this.reference = reference;
    }

    WeakReference<A> reference;
}
