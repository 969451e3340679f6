/*
 * Test on intents: true only when the action equals ACTION_VIEW, false for any other action or a
 * null one.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Intent;

import scala.ar;

public final class ViewIntentFilter extends scala.e.f implements ar {
    @Override
    public Object apply(Object obj) {
        String action = ((Intent) obj).getAction();
        return (action != null) && action.equals(Intent.ACTION_VIEW);
    }
}
