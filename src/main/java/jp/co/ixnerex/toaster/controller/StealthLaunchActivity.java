/*
 * Shows no screen of its own: on creation it tries to dispatch the launching intent through the
 * action resolver, forwards a copy to the main screen when that does not succeed, then finishes.
 */
package jp.co.ixnerex.toaster.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import jp.co.ixnerex.toaster.misc.SupportScreenChecker;

/**
 * {@link Activity} that dispatches or forwards its intent and finishes at once.
 */
public class StealthLaunchActivity extends Activity {
    /** 
     * Prepare activity.
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent, nothing is dispatched or forwarded and the activity just finishes.
        if (intent != null) {
            Log.i("StealthLaunchActivity@", "getCallingPackage()=" + getCallingPackage());
            Resources resources = getResources();
            ActionDispatcher dispatcher;
            // Order matters: on an unsupported screen the dispatcher is never built and the intent
            // goes straight to forwarding; otherwise it is forwarded only when the resolver chain
            // with ExtrasExecutor yields false.
            if (!SupportScreenChecker.MODULE$.isScreenSupported(resources) ||
                    !IntentActions.startFromIntent((dispatcher = new DefaultActionDispatcher(this)).resolver, intent)
                            .e(new ActionDispatcher.ExtrasExecutor(dispatcher, intent))) {
                MainIntents.IntentLauncher launcher = new MainIntents.IntentLauncher(this);
                launcher.context.startActivity(launcher.prepare(new Intent(intent)));
            }
        }

        // Reached on every path, so the activity never stays open.
        finish();
    }
}
