/*
 * Task that passes one stored Intent to a new MainIntents.IntentHandler. That handler uses the
 * owning activity both as its Context and as its handler.
 */
package jp.co.ixnerex.toaster.navigation;

import android.content.Context;
import android.content.Intent;

import jp.co.ixnerex.toaster.controller.MainIntents;

import scala.ar;
import scala.e.w;

/** Hands an intent to the intent handler of the activity. */
public final class TabActivationTask extends scala.e.d implements ar {
    public TabActivationTask(final ActyCmdHandler owner, final Intent intent,
                    final boolean newing) {
        this.owner = owner;
        this.intent = intent;
        this.newIntent = newing;
    }

    @Override
    public final Object apply() {
        apply$mcV$sp();
        return w.a;
    }

    @Override
    public final void apply$mcV$sp() {
        // A fresh IntentHandler is built on every run. The owner must also be a Context, or the
        // cast fails.
        new MainIntents.IntentHandler((Context) owner, owner).handleIntent(intent);
    }

    private final ActyCmdHandler owner;
    private final Intent intent;
    private final boolean newIntent;
}
