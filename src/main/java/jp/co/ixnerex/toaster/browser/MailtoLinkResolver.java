/*
 * When applied, wraps a MailtoLauncher in as for URLs starting with "mailto:", and otherwise
 * returns ac.MODULE$. The prefix test is case-sensitive, so an upper-case "MAILTO:" takes the
 * ac.MODULE$ branch.
 */
package jp.co.ixnerex.toaster.browser;

import scala.ac;
import scala.ar;
import scala.as;

public final class MailtoLinkResolver extends scala.e.a_2 implements ar  {
        public MailtoLinkResolver(DownloadHandler handler,
                String url) { super();
                this.handler = handler; this.url = url;
        }
        @Override
        public final Object apply() {
                if (url.startsWith("mailto:"))
                        return new as(new MailtoLauncher(handler, url));
                else
                        return ac.MODULE$;
        }
        private final DownloadHandler handler;
        private final String url;
}
