/*
 * Supplies a new empty Intent each call, used by LinkIntentBuilder when the package has no launch
 * intent.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Intent;

import scala.ar;

public final class NewIntentFactory extends scala.e.a_2 implements ar {
    @Override
    public final Object apply() {
        return new Intent();
    }
}
