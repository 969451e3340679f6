package jp.co.ixnerex.toaster.controller;

import android.net.Uri;

import scala.ae;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.collection.ag;
import scala.collection.bk;
import scala.collection.c.bj;
import scala.collection.immutable.an;

/**
 * {@link UriResolver} that dispatches by URI scheme.
 * @param <A> Resolved value type.
 */
public interface SchemeRouter<A> extends UriResolver<A> {
    /**
     * Function that appends a hyphen to a string.
     */
    public final class DashSuffixer extends scala.e.f implements ar {
        @Override
        public final Object apply(Object v1) {
            String suffix = (String) v1;
            // "intent" becomes "intent-".
            return (new bj()).f(suffix).f("-").toString();
        }
    }

    /**
     * Uri dispatcher: resolves a {@link Uri} directly or, for a nested scheme, through the {@link Uri} it holds.
     */
    public final class UriDispatcher extends scala.e.f implements ar {
        private final SchemeRouter router;

        public UriDispatcher(SchemeRouter r) {
            // A null router fails here, at construction, rather than on first use.
            if (r == null) {
                throw new NullPointerException();
            }
            router = r;
        }

        @Override
        public final Object apply(Object v1) {
            Uri uri = (Uri) v1;
            String target = UriUtil.joinSchemeAndFragment(uri);
            // For a nested scheme, the joined scheme-and-fragment string is parsed again and
            // resolved by the inner Uri's scheme.
            if (router.isNested(uri.getScheme())) {
                uri = Uri.parse(target);
                return router.resolveNested(uri.getScheme()).a(
                    new UriTransformer(uri)
                );
            }

            return router.resolveDirect(uri.getScheme()).a(
                new PathMapper(target)
            );
        }

        public static final class UriTransformer extends scala.e.f implements ar {
            private final Uri uri;

            public UriTransformer(Uri u) {
                uri = u;
            }

            @Override
            public final Object apply(Object result) {
                // Pairs the result with the inner Uri's joined string. PathMapper pairs it with
                // the outer string.
                return ai.d.a(aj.c(result), UriUtil.joinSchemeAndFragment(uri));
            }
        }

        public static final class PathMapper extends scala.e.f implements ar {
            private final String path;

            public PathMapper(String s) {
                path = s;
            }

            @Override
            public final Object apply(Object result) {
                return ai.d.a(aj.c(result), path);
            }
        }
    }

    /**
     * Predicate that returns {@code true} when the prefix starts with given string.
     */
    public final class StartsWithPredicate extends scala.e.f implements ar {
        private final String prefix;

        public StartsWithPredicate(String pre) {
            prefix = pre;
        }

        @Override
        public final Object apply(Object v1) {
            String key = (String) v1;
            // The stored prefix is tested against key, not the other way round. For example,
            // prefix "intent-http" with key "intent-" is true.
            return prefix.startsWith(key);
        }
    }

    /**
     * @return List of scheme that requires nested Uri resolution.
     */
    bk<String> getNestedSchemes();

    /**
     * @return List of scheme, not fragment, that can be resolved directly.
     */
    bk<String> getDirectSchemes();

    /**
     * Resolve through a nested {@code Uri}.
     * @param key Scheme of the nested {@code Uri}.
     * @return Result value.
     */
    scala.ad<A> resolveNested(String key);

    /**
     * Resolve directly.
     * @param key Scheme of the {@code Uri}.
     * @return Result value.
     */
    scala.ad<A> resolveDirect(String key);

    /**
     * Get whether specified scheme is a nested scheme.
     * @param scheme A scheme to check.
     * @return {@code true} if specified scheme is a nested scheme.
     */
    boolean isNested(String scheme);

    /**
     * Function that resolves, as nested, the prefix without as many leading chars as the given key has.
     */
    public final class PrefixStripper extends scala.e.f implements ar {
        private final SchemeRouter router;
        private final String prefix;

        public PrefixStripper(SchemeRouter r, String pre) {
            router = r;
            prefix = pre;
        }

        @Override
        public final Object apply(Object v1) {
            String key = (String) v1;
            return router.resolveNested(
                    (String) ag.b(new an(aj.a(prefix)), new an(aj.a(key)).length())
                ).a(
                    new IdentityMapper()
                );
        }

        public static final class IdentityMapper extends scala.e.f implements ar {
            @Override
            public final Object apply(Object t) {
                return t;
            }
        }
    }
}
