/*
 * Writes a content file's secondary XML document from a parameter map, and records a post-play URL
 * in the content's data file. getUrl and getMetadata read values stored under DownloadParams keys.
 * buildUrl joins the SspHolder name with either the content URL or an encoded query of the
 * parameters. setContentInfo stores that string under the fullssp key, combines it with any
 * supplied metadata, and writes the result. The parameters and config are fixed at construction;
 * the URL list passed to setUrls is only stored.
 */
package jp.co.ixnerex.toaster.download.metadata;

import java.io.File;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.ixnerex.toaster.content.DownloadedContentFile;
import jp.co.ixnerex.toaster.download.DownloadTarget;

import org.a.c_2;
import org.a.g$a;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.c.bj;
import scala.collection.immutable.u;
import scala.e_2;

/**
 * A DownloadTarget over one parameter map and one SspHolder, both held in final fields; each
 * setContentInfo call recomputes its output from them.
 */
public final class ContentDownloader implements DownloadTarget
{
    private final u<e_2.f,String> params;
    private final SspHolder config;
    /**
     * The constructor sets this to ac.MODULE$, and each setUrls call replaces it.
     */
    private ad<String> fallbackUrl;

    /**
     * The supplier passed with the key returns null, and setContentInfo tests for that null to
     * choose between its two branches.
     */
    private String getMetadata()
    {
        return (String) params.a(DownloadParams.MODULE$.Metadata(), new NullMetadataSupplier());
    }

    // Without an SSP value the content URL is used as is; otherwise the non-null params go into a ';'-separated query.
    private String buildUrl()
    {
        final bj builder;
        // When this holds, the result is name, colon, content URL: name "ssp" with URL "u" gives
        // "ssp:u".
        if (config.value.a()) {
            builder = new bj().f(config.name).f(":").f(getUrl());
        } else {
            // NonNullPredicate drops only null entries, and QueryParamEncoder then turns each
            // remaining pair into key=value text.
            final scala.collection.immutable.l query =
                    params.i(new NonNullPredicate())
                        .b(new QueryParamEncoder(), scala.collection.immutable.m.MODULE$.a());
            // The query pieces are joined with ';' after a '?', and each value is URLEncoder
            // output: a value of "a b&c" appears as "a+b%26c".
            builder = new bj().f(config.name).f(":").f(config.value.b()).f("?").f(query.a(";"));
        }
        return builder.toString();
    }

    public ContentDownloader(u<e_2.f,String> _params, SspHolder _config)
    {
        params = _params;
        config = _config;
        // Routed through setUrls so that fallbackUrl is never left null after construction.
        this.setUrls((ad) ac.MODULE$);
    }

    @Override
    public final String getUrl()
    {
        // NullContentUrlSupplier is passed with the key and returns null, so callers can receive
        // null here.
        return (String) params.a(DownloadParams.MODULE$.ContentUrl(), new NullContentUrlSupplier());
    }

    @Override
    public final void setContentInfo(DownloadedContentFile content)
    {
        // Cached files are removed before anything is written, so a failure later in this method
        // still leaves them deleted.
        content.deleteCachedFiles();
        // The post_play_url lookup is handed to PostPlayHandler, which writes to the data file,
        // separately from the secondary file written below.
        params.e(DownloadParams.MODULE$.PostPlayUrl())
            .g(new PostPlayHandler(content));
        final File file;
        final org.a.e.v document;
        if (getMetadata()==null) {
            file = content.getSecondaryFile();
            // With no metadata, the document holds only the fullssp entry, set to buildUrl().
            document = org.a.e.q.a(aj.a((Object[]) new ay[]{ai.d.a(aj.c(MetadataKeys.MODULE$.FullSspKey), org.a.e.u.a(buildUrl()))}));
        } else {
            // The metadata string is parsed and read into a document, then combined with a
            // one-entry fullssp document built the same way as in the other branch.
            final org.a.f parsed = org.a.s.a(getMetadata());
            final org.a.e.v metadata = org.a.a.m.MODULE$.a(new org.a.m.a_2(new StringReader(((org.a.p) parsed).a)));
            file = content.getSecondaryFile();
            final org.a.h.a_2.a_3 merger = new org.a.h.a_2.a_3<>(org.a.e.w.MODULE$, metadata);
            final org.a.e.p fullSsp = org.a.e.q.a(aj.a((Object[]) new ay[]{ai.d.a(aj.c(MetadataKeys.MODULE$.FullSspKey), org.a.e.u.a(buildUrl()))}));
            document = org.a.i.a(merger.a, fullSsp, new g$a());
        }
        // Both branches end here: the document is rendered to text and written to the content's
        // secondary file.
        final org.a.a.g doc = org.a.a.k.a(org.a.a.j.MODULE$, document, c_2.MODULE$);
        XmlFiles.XmlWriter.writeText(file, org.a.a.p.a(org.a.a.o.MODULE$, doc));
    }

    @Override
    public final void setUrls(ad<String> _urls)
    {
        fallbackUrl = _urls;
    }

    /**
     * Returns true for any entry that is not null, so null entries are the only ones left out of
     * the query.
     */
    public static final class NonNullPredicate extends scala.e.f implements ar
    {
        @Override
        public final Object apply(Object tuple)
        {
            return (ay) tuple != null;
        }

        public NonNullPredicate()
        {
        }
    }

    /**
     * Turns one key/value entry into key=value text with the value URL-encoded as UTF-8. A null
     * entry throws ab.
     */
    public static final class QueryParamEncoder extends scala.e.f implements ar
    {
        @Override
        public final Object apply(final Object tuple)
        {
            try {
                final ay entry = (ay) tuple;
                if (entry==null) {
                    throw new ab(entry);
                }
                final e_2.f key = (e_2.f) entry.a();
                final String value = (String) entry.b();
                // Java guarantees UTF-8 support, so the catch below is not expected to run.
                return (new bj()).f(ai.e.a(aj.d(key), "=")).f(URLEncoder.encode(value, "UTF-8")).toString();
            } catch (UnsupportedEncodingException thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows the checked exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }

        public QueryParamEncoder()
        {
        }
    }

    /**
     * Returns null, which lets getMetadata's caller test for a missing value with == null.
     */
    public static final class NullMetadataSupplier extends scala.e.a_2 implements ar
    {
        @Override
        public final Object apply()
        {
            return null;
        }

        public NullMetadataSupplier()
        {
        }
    }

    public static final class NullContentUrlSupplier extends scala.e.a_2 implements ar
    {
        @Override
        public final Object apply()
        {
            return null;
        }

        public NullContentUrlSupplier()
        {
        }
    }

    /**
     * Builds a NamedContentProp from the content title and the given URL, writes it to the
     * content's data file field, and returns the writer's result.
     */
    public static final class PostPlayHandler extends scala.e.f implements ar
    {
        private final DownloadedContentFile content;

        @Override
        public final Object apply(Object arg)
        {
            String url = (String) arg;
            final String title = content.title;
            // The KeyValueMap is built from a map with exactly one pair:
            // KeyValueMap.Keys.PostPlayUrl mapped to the passed URL.
            final KeyValueMap props = KeyValueMapFactory.create((scala.collection.immutable.Map) scala.Predef$.MODULE$.Map().apply((scala.collection.Seq) scala.Predef$.MODULE$.wrapRefArray((Object[]) new ay[]{ai.d.a(aj.c(KeyValueMap.Keys.MODULE$.PostPlayUrl()),url)})));
            final NamedContentProp prop = new NamedContentProp(title, props);
            return XmlFiles.XmlWriter.writeXml(content.getDataFileField(), prop);
        }

        public PostPlayHandler(DownloadedContentFile content)
        {
            this.content = content;
        }
    }
}
