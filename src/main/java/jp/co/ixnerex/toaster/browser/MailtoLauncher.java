package jp.co.ixnerex.toaster.browser;

import jp.co.ixnerex.toolbox.webview.fragment.MailtoHandler;

import scala.ar;
import scala.e.w;

/**
 * Deferred mail action: when run, the mailto URL goes to MailtoHandler using the handler's context.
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
        public final void apply$mcV$sp() { MailtoHandler.handleMailto(handler.context, url);
        }
        private final DownloadHandler handler;
        private final String url;
}
