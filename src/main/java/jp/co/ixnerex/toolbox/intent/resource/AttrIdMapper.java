/*
 * Maps a styled attribute index to the resource id stored in a TypedArray; the boxed apply
 * converts its argument with x.e and delegates to the int version.
 */
package jp.co.ixnerex.toolbox.intent.resource;

import android.content.res.TypedArray;

import scala.ar;
import scala.e.h;
import scala.e.x;

public final class AttrIdMapper extends h implements ar {

    private final TypedArray                           array;

    public AttrIdMapper(final TypedArray array) {
        this.array = array;
    }

    @Override
    public final Object apply(final Object attr) {
        return apply$mcII$sp(x.e(attr));
    }

    @Override
    public final int apply$mcII$sp(final int attr) {
        // getResourceId returns the default given here, 0, when the attribute is not defined; 0 is
        // never a valid resource id.
        return
        array.getResourceId(attr, 0);
    }

}
