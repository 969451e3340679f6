package jp.co.ixnerex.toaster.navigation;

import android.content.Intent;

import jp.co.ixnerex.toaster.settings.TraitsHolder;

import scala.ar;

/** Matches intents without data, unless the traits flag is set. */
public final class HasNoDataPredicate extends scala.e.f implements ar {
    /**
     * True only when the intent carries no data URI and the traits are not suppressed; the result
     * is boxed.
     */
    @Override
    public final Object apply(Object value) {
        final Intent intent = (Intent) value;
        return intent.getData() == null && !TraitsHolder.getTraits().isSuppressed();
    }
}
