/*
 * Describes what a content details screen needs: the content entry, a Context, the data file and a
 * click listener that starts the player. StartPlayerAction adapts startPlayerActivity into a
 * no-argument function; implementers store the listener through the mangled setter so that
 * startPlayer_onClick can return it.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;
import android.view.View;

import java.io.File;

import scala.ar;

public interface DetailsSubject {

    ContentEntry contentInfo();

    Context context();

    File dataFile();

    void jp$co$ixnerex$toaster$content$DetailsSubject$_setter_$startPlayer_onClick_$eq(View.OnClickListener onClickListener);

    void startPlayerActivity();

    View.OnClickListener startPlayer_onClick();

    final class StartPlayerAction extends scala.e.d implements ar {
        private final DetailsSubject subject;

        public StartPlayerAction(final DetailsSubject subject) {
            this.subject = subject;
        }

        @Override
        public final Object apply() {
            apply$mcV$sp();
            return scala.e.w.a;
        }

        @Override
        public final void apply$mcV$sp() {
            subject.startPlayerActivity();
        }
    }
}
