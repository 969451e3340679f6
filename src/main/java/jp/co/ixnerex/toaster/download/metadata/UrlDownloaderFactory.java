/*
 * Builds download targets from URLs and holds function objects that turn query text into parameter
 * pairs. fromContentUrl puts the URL under the ContentUrl key and passes it, with the default
 * SspHolder, to DownloaderFactory. The other classes work on text such as "name=value": the
 * splitters cut it at the first '=', the filters keep values longer than that '=', and the mappers
 * resolve the name through DownloadParams.findKeys and decode the rest with UrlDecoder. Each has
 * an Alt twin with the same body.
 */
package jp.co.ixnerex.toaster.download.metadata;

import jp.co.ixnerex.toaster.download.DownloadTarget;
import jp.co.ixnerex.toolbox.url.UrlDecoder;

import scala.ab;
import scala.ae;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.bb;
import scala.collection.ag;
import scala.collection.immutable.an;
import scala.collection.immutable.u;
import scala.e.x;
import scala.e_2;

public final class UrlDownloaderFactory
{
    public static UrlDownloaderFactory MODULE$;

    /**
     * The parameter map is built from a single pair, so the resulting downloader has a content URL
     * and no metadata or post_play_url value.
     */
    public static DownloadTarget fromContentUrl(String url)
    {
        final u params = (u) aj.MODULE$.a.a(aj.a((Object[]) new ay[]{ai.d.a(aj.c(DownloadParams.MODULE$.ContentUrl()),url)}));
        return DownloaderFactory.create(params, DownloaderFactory.defaultConfig());
    }

    private UrlDownloaderFactory()
    {
        MODULE$ = this;
    }

    static
    {
        new UrlDownloaderFactory();
    }

    /**
     * Reads the (name, value) pair inside the entry and keeps the entry only when the value, which
     * still starts with '=', has more than one character.
     */
    public static final class NonEmptyValueFilter extends scala.e.f implements ar
    {
        @Override
        public final Object apply(Object tuple)
        {
            ay entry = (ay) tuple;
            if (entry!=null) {
                ay pair = (ay) entry.b();
                if (pair!=null) {
                    String value = (String) pair.b();
                    // Example: a value of "=" has length 1 and is rejected, while "=a" has length
                    // 2 and is kept.
                    return 1<new an(aj.a(value)).length();
                }
            }
            // Reached when either the entry or its inner pair is null.
            throw new ab(entry);
        }

        public NonEmptyValueFilter()
        {
        }
    }

    /**
     * Applies the same test as NonEmptyValueFilter: the value must be longer than its leading '='.
     */
    public static final class NonEmptyValueFilterAlt extends scala.e.f implements ar
    {
        @Override
        public final Object apply(Object tuple)
        {
            final ay entry = (ay) tuple;
            if (entry!=null) {
                final ay pair = (ay) entry.b();
                if (pair!=null) {
                    final String value = (String) pair.b();
                    return 1<new an(aj.a(value)).length();
                }
            }
            // Reached when either the entry or its inner pair is null.
            throw new ab(entry);
        }

        public NonEmptyValueFilterAlt()
        {
        }
    }

    /**
     * Maps an entry holding a (name, '='-prefixed value) pair to zero or one (key, decoded value)
     * pairs, in iterable form so the results can be flattened.
     */
    public static final class ParamTupleMapperAlt extends scala.e.f implements ar
    {
        public static final class ParamValueMapperAlt extends scala.e.f implements ar
        {
            private final String prefix;

            // Drops the leading '=' and decodes the rest through UrlDecoder.
            @Override
            public final Object apply(Object arg)
            {
                e_2.f key = (e_2.f) arg;
                // Example: "=a%20b" loses its first character and "a%20b" is passed to
                // UrlDecoder.UTF8.
                final String param = (String) ag.b(new an(aj.a(prefix)), 1);
                return ai.d.a(aj.c(key),UrlDecoder.UTF8.decode(param));
            }

            public ParamValueMapperAlt(String prefix)
            {
                this.prefix = prefix;
            }
        }

        @Override
        public final Object apply(Object tuple)
        {
            final ay entry = (ay) tuple;
            if (entry!=null) {
                final ay pair = (ay) entry.b();
                if (pair!=null) {
                    final String name = (String) pair.a();
                    final String prefix = (String) pair.b();
                    // A name that findKeys does not match produces an empty iterable, so unknown
                    // parameters are skipped instead of failing.
                    return scala.Option$.MODULE$.option2Iterable(DownloadParams.MODULE$.findKeys(name).a(new ParamValueMapperAlt(prefix)));
                }
            }
            // Reached when either the entry or its inner pair is null.
            throw new ab(entry);
        }

        public ParamTupleMapperAlt()
        {
        }
    }

    /**
     * Maps an entry holding a (name, '='-prefixed value) pair to zero or one (key, decoded value)
     * pairs, in iterable form so the results can be flattened.
     */
    public static final class ParamTupleMapper extends scala.e.f implements ar
    {
        public static final class ParamValueMapper extends scala.e.f implements ar
        {
            private final String prefix;

            // Drops the leading '=' and decodes the rest through UrlDecoder.
            @Override
            public final Object apply(Object arg)
            {
                e_2.f key = (e_2.f) arg;
                // Example: "=x%3Dy" loses its first character and "x%3Dy" is passed to
                // UrlDecoder.UTF8.
                final String param = (String) ag.b(new an(aj.a(prefix)), 1);
                return ai.d.a(aj.c(key),UrlDecoder.UTF8.decode(param));
            }

            public ParamValueMapper(String prefix)
            {
                this.prefix = prefix;
            }
        }

        @Override
        public final Object apply(Object tuple)
        {
            final ay entry = (ay) tuple;
            if (entry!=null) {
                final ay pair = (ay) entry.b();
                if (pair!=null) {
                    final String name = (String) pair.a();
                    final String prefix = (String) pair.b();
                    // A name that findKeys does not match produces an empty iterable, so unknown
                    // parameters are skipped instead of failing.
                    return scala.Option$.MODULE$.option2Iterable(DownloadParams.MODULE$.findKeys(name).a(new ParamValueMapper(prefix)));
                }
            }
            // Reached when either the entry or its inner pair is null.
            throw new ab(entry);
        }

        public ParamTupleMapper()
        {
        }
    }

    /**
     * Returns (line, (key, value)), so the original text travels with its split; the filters and
     * mappers above read the inner pair.
     */
    public static final class KeyValueSplitterAlt extends scala.e.f implements ar
    {
        public static final class NotEqualsSignPredicateAlt extends scala.e.f<Object, Object> implements ar
        {
            @Override
            public final Object apply(Object ch)
            {
                // Example: "a=b=c" splits into "a" and "=b=c", since only the characters before
                // the first '=' go to the key.
                return x.b(ch)!='=';
            }

            public NotEqualsSignPredicateAlt()
            {
            }
        }

        // Splits "key=value" at the first '=', which stays at the start of the value part.
        @Override
        public final Object apply(Object arg)
        {
            String line = (String) arg;
            final ay split = ag.e(new an(aj.a(line)), new NotEqualsSignPredicateAlt());
            // Checks the split result before it is unpacked into key and value.
            if (split==null) {
                throw new ab(split);
            }
            final String key = (String) split.a();
            final String value = (String) split.b();
            final ay tuple = (ay) new bb<>(split, key, value).a;
            return new ay<>(line,tuple);
        }

        public KeyValueSplitterAlt()
        {
        }
    }

    /**
     * Returns (line, (key, value)), so the original text travels with its split; the filters and
     * mappers above read the inner pair.
     */
    public static final class KeyValueSplitter extends scala.e.f implements ar
    {
        public static final class NotEqualsSignPredicate extends scala.e.f<Object, Object> implements ar
        {
            @Override
            public final Object apply(Object ch)
            {
                // Example: "n=" splits into "n" and "=", which NonEmptyValueFilter then rejects.
                return x.b(ch)!='=';
            }

            public NotEqualsSignPredicate()
            {
            }
        }

        // Splits "key=value" at the first '=', which stays at the start of the value part.
        @Override
        public final Object apply(Object arg)
        {
            String line = (String) arg;
            final ay split = ag.e(new an(aj.a(line)), new NotEqualsSignPredicate());
            // Checks the split result before it is unpacked into key and value.
            if (split==null) {
                throw new ab(split);
            }
            final String key = (String) split.a();
            final String value = (String) split.b();
            final ay tuple = (ay) new bb<>(split, key, value).a;
            return new ay<>(line,tuple);
        }

        public KeyValueSplitter()
        {
        }
    }
}
