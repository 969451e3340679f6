/*
 * Carries the context and logger used while routing one link, plus the constants the link format
 * relies on. LinkConstants is built in its static block and publishes itself through MODULE$.
 */
package jp.co.ixnerex.toaster.misc;

import android.content.Context;

import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.collection.bk;
import scala.collection.immutable.x;

public final class LinkRouter {
    public static final class LinkConstants {
        public static LinkConstants MODULE$ = null;
        final String startPrefix;
        final String packageKey;
        final String uriKey;
        /**
         * Built from the same literals as packageKey and uriKey. ParamPairMapper matches query
         * keys against this list, while the readers look entries up by packageKey and uriKey, so a
         * renamed key must change in both places.
         */
        final bk<String> paramKeys;

        static {
            new LinkConstants();
        }

        public LinkConstants() {
            MODULE$ = this;
            startPrefix = "/start/";
            packageKey = "package";
            uriKey = "uri";
            paramKeys = x.MODULE$.a((Object) "package").a((Object) "uri");
        }
    }

    final TaggedLogger navigator;
    public final Context context;

    public LinkRouter(final Context context) {
        this.context = context;
        this.navigator = TaggedLogger.tagFor(this);
    }
}
