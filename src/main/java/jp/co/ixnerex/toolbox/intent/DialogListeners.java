/*
 * Builds Android dialog listeners from callback objects. clickListener adapts a two-argument
 * callback to OnClickListener; clickListenerOf first wraps a no-argument callback into that
 * two-argument form; cancelListener wraps a no-argument callback in a CancelListenerAdapter.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.DialogInterface;

import scala.ar;
import scala.e.f;
import scala.e.m;
import scala.e.w;
import scala.e.x;
import scala.h;
import scala.v;

public final class DialogListeners {

    public static DialogListeners                      MODULE$;
    static {
        new DialogListeners();
    }
    private DialogListeners() {
        MODULE$ = this;
    }

    public static DialogInterface.OnClickListener clickListenerOf(final h<w> callback) {
        // Ignores the clicked button index and runs the callback.
        final class ClickCallback extends m implements ar {
            @Override
            public final Object apply(final Object dialog, final Object which) {
                x.e(which);
                callback.apply$mcV$sp();
                return w.a;
            }
        }
        return
        clickListener(new ClickCallback());
    }

    public static DialogInterface.OnClickListener clickListener(final v<DialogInterface, Object, w> callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                // The int button index is boxed with Integer.valueOf, so a callback receiving it
                // must convert it back, as ClickAdapter does with x.e.
                callback.apply(dialog, Integer.valueOf(which));
            }
        };
    }

    public static DialogInterface.OnCancelListener cancelListener(final h<w> callback) {
        // Ignores the cancelled dialog; only the no-argument callback runs.
        final class CancelCallback extends f implements ar {
            @Override
            public final Object apply(final Object dialog) {
                callback.apply$mcV$sp();
                return w.a;
            }
        }
        return
        new CancelListenerAdapter(
            new CancelCallback()
        );
    }

}
