package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.net.Uri;

import jp.co.ixnerex.toaster.R;
import scala.ae;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.bk;
import scala.collection.c.bj;

/**
 * {@link UriResolver} for URIs that match the configured host paths.
 * The fragment of such a URI is parsed as a URI, and if its scheme is "intent",
 * it is passed on to the source resolver.
 * @param <A> Value type of the source resolver.
 */
public final class HttpIntentResolver<A> implements UriResolver<A> {
    public final UriResolver<A> source;
    final bk<scala.x<String, String, String, Object>> hostPathRules;

    /**
     * Constructor.
     * @param resolver Source resolver.
     * @param context Context to read the host path rules.
     */
    public HttpIntentResolver(UriResolver<A> resolver, Context context) {
        source = resolver;
        // Each string in http_intent_host_paths becomes one rule through HostPathParser.
        scala.collection.c.k rules = aj.b(
            (Object[]) context.getResources().getStringArray(R.array.http_intent_host_paths)
        );
        hostPathRules = aj.b(
            (Object[]) rules.b(
                new HostPathParser(),
                scala.a_2.a(scala.d.f.MODULE$.a(scala.x.class))
            )
        ).l_();
    }

    /**
     * Function that gives the scheme and fragment of the {@link Uri} in a (string, {@link Uri}) pair
     * if its scheme is the given kind.
     */
    public final static class KindFilter extends scala.e.f implements ar {
        public final String kind;

        public KindFilter(String k) {
            kind = k;
        }

        @Override
        public final Object apply(Object v1) {
            ay pair = (ay) v1;
            if (pair == null) {
                // A null pair throws.
                throw new scala.ab(pair);
            }
            Uri uri = (Uri) pair.b();
            return ae.a(uri.getScheme()).d(
                new KindMatcher(this)
            ).a(
                new UriDecoder(uri)
            );
        }

        private static final class KindMatcher extends scala.e.f implements ar {
            private final HttpIntentResolver.KindFilter filter;

            public KindMatcher(HttpIntentResolver.KindFilter filter2) {
                filter = filter2;
            }

            @Override
            public final Object apply(Object v1) {
                String scheme = (String) v1;
                String stripName = filter.kind;
                // A null kind matches only a null scheme.
                return stripName != null ? stripName.equals(scheme) : scheme == null;
            }
        }

        private static final class UriDecoder extends scala.e.f implements ar {
            private final Uri uri;

            public UriDecoder(Uri uri2) {
                uri = uri2;
            }

            @Override
            public final Object apply(Object v1) {
                // The result comes from the captured Uri; the scheme value passed in is not used.
                return UriUtil.joinSchemeAndFragment(uri);
            }
        }
    }

    /**
     * Resolve a request Uri.
     * @param request Request Uri.
     * @return Resolved value paired with its string.
     */
    @Override
    public final scala.ad<ay<A, String>> resolve(Uri request) {
        return IntentActions.startFromUri(this, request);
    }

    /**
     * Resolve a request Uri that matches the host path rules through its fragment.
     * @param request Optional request Uri.
     * @return Resolved value paired with its string.
     */
    @Override
    public final scala.ad<ay<A, String>> resolve(scala.ad<Uri> request) {
        // A request is kept only if it matches a host path rule, and then it is resolved through
        // its fragment.
        return request.d(
            new UriHostMatch()
        ).b(
            new FragmentExtractor(this)
        );
    }

    public static final class HostPathParser extends scala.e.f implements ar {
        @Override
        public final Object apply(Object v1) {
            String rule = (String) v1;
            return AppHttpMatcher.ruleMatcher(rule);
        }
    }

    private final class UriHostMatch extends scala.e.f implements ar {
        @Override
        public final Object apply(Object v1) {
            Uri uri = (Uri) v1;
            return AppHttpMatcher.matches(hostPathRules, uri);
        }
    }

    public static final class FragmentExtractor extends scala.e.f implements ar {
        final HttpIntentResolver resolver;

        public FragmentExtractor(HttpIntentResolver r) {
            resolver = r;
        }

        @Override
        public final Object apply(Object v1) {
            // The fragment is still percent-encoded when it is logged and parsed.
            String fragment = ((Uri) v1).getEncodedFragment();
            AppHttpMatcher.MODULE$.logger.logInfo(new bj().f("extractHashIntent: #").f(fragment).toString());
            // A missing fragment gives no result. Otherwise the fragment is parsed as a Uri, kept
            // only when its scheme is "intent", and then resolved by the source resolver.
            return ae.a(fragment).a(
                new PairBuilder()
            ).b(
                new KindFilter("intent")
            ).b(
                new FragmentLookup(this)
            );
        }

        /**
         * Function that resolves a URI string with the source resolver.
         */
        private static final class FragmentLookup extends scala.e.f implements ar {
            private final HttpIntentResolver.FragmentExtractor extractor;

            public FragmentLookup(HttpIntentResolver.FragmentExtractor extractor2) {
                extractor = extractor2;
            }

            @Override
            public final Object apply(Object v1) {
                String queryString = (String) v1;
                return extractor.resolver.source.resolve(Uri.parse(queryString)).a(
                    new PairCaster()
                );
            }

            private static final class PairCaster extends scala.e.f implements ar {
                @Override
                public final Object apply(Object v1) {
                    return (ay) v1;
                }
            }
        }
    }

    /**
     * Function that pairs a string with its parsed {@link Uri}.
     */
    public static final class PairBuilder extends scala.e.f implements ar {
        @Override
        public final Object apply(Object v1) {
            String queryString = (String) v1;
            Uri uri = Uri.parse(queryString);
            // The pair keeps the unparsed string next to the Uri.
            return new ay<>(queryString, uri);
        }
    }
}
