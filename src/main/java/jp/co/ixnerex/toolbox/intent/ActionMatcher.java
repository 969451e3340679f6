/*
 * Tests whether a Registration's action equals the action of one fixed Intent, returning the
 * answer from apply as a boxed Boolean.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.Intent;

import scala.ar;
import scala.e.f;

public final class ActionMatcher extends f implements ar {

    private final Intent                               intent;

    public ActionMatcher(final Intent intent) {
        this.intent = intent;
    }

    @Override
    public final Object apply(final Object registration) {
        final String action = ((ActionReceiver.Registration) registration).action;
        String intentAction = intent.getAction();
        // A null registration action matches only an intent with no action; otherwise
        // String.equals decides, so "A" matches "A" but not "a" or null.
        return (action == null) ? (intentAction == null) : action.equals(intentAction);
    }

}
