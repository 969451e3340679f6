package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toolbox.android.mail.MailComposer;

import scala.ar;
import scala.e.w;

/**
 * Deferred mail action: when run, the mailto URL goes to MailComposer using the handler's context.
 */
public final class MailtoLauncher extends scala.e.d implements ar  {
        public MailtoLauncher(DownloadHandler handler,
                String url) { super();
                this.handler = handler; this.url = url;
        }
        @Override
        public final Object apply() {
                apply$mcV$sp(); return w.a;
        }
        @Override
        public final void apply$mcV$sp() { MailComposer.handleMailto(handler.context, url);
        }
        private final DownloadHandler handler;
        private final String url;
}
