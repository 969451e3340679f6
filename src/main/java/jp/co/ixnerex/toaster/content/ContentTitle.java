/*
 * Builds a display title from content metadata. getTitleFlow maps the stored content through
 * TitleComposer, which pairs the name, split and bitRate fields with their own label string
 * resources. TitlePartFormatter renders each pair, and the three results fill one composing
 * string. getTitle is getTitleFlow with its result taken out through a(aj.MODULE$.d) and cast to
 * String.
 */
package jp.co.ixnerex.toaster.content;

import android.content.res.Resources;

import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptions;

import scala.ab;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.ai;
import scala.ar;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.ck;
import scala.e.f;

public final class ContentTitle {

    final ad<ContentMetadata> content;
    private final ProjectionOptions downloadInfo;

    /**
     * Wraps the single metadata with ae.a and takes the ProjectionOptions from ContentModule's
     * downloader instead of a caller-supplied one.
     */
    public ContentTitle(final ContentMetadata content) {
        this(ae.a(content), ContentModule.getDownloader());
    }

    public ContentTitle
    (final ad<ContentMetadata> content, final ProjectionOptions downloadInfo) {
        this.content = content;
        this.downloadInfo = downloadInfo;
    }

    public final String getTitle(final Resources resources) {
        return (String) getTitleFlow(resources).a(aj.MODULE$.d);
    }

    public final ad<String> getTitleFlow(final Resources resources) {
        return content.a(new TitleComposer(resources));
    }

    public static final class TitleComposer extends f implements ar {
        public final Resources resources;

        public TitleComposer(final Resources resources) {
            this.resources = resources;
        }

        public final Object apply(final Object content) {
            // The pairs keep a fixed order, name then split then bitRate, because the composing
            // string takes them as positional format arguments; reordering them changes which
            // rendered part lands in which slot.
            final bk titleParts =
                    (bk) ((ck) bl.MODULE$.a(aj.a((Object[]) new ay[] {
                            ai.d.a(aj.c(((ContentMetadata) content).name),
                                    R.string.wsdrm_typical_content_titleC_title),
                            ai.d.a(aj.c(((ContentMetadata) content).split),
                                    R.string.wsdrm_typical_content_titleC_split),
                            ai.d.a(aj.c(((ContentMetadata) content).bitRate),
                                    R.string.wsdrm_typical_content_titleC_bitRate) })))
                    .b(new TitlePartFormatter(this), bl.MODULE$.a());

            // trim drops leading and trailing whitespace, which matters when the first or last
            // part renders as an empty string.
            return resources.getString(R.string.wsdrm_typical_content_titleCompose,
                    (Object[]) titleParts.toArray(scala.d.f.MODULE$.a(String.class))).trim();
        }

        public static final class TitlePartFormatter extends f implements ar {
            private final TitleComposer composer;

            public TitlePartFormatter(final TitleComposer composer) {
                this.composer = composer;
            }

            /**
             * Each element carries a value, read with a(), and a label string resource id, read
             * with f(). A null or empty value gives "" so its slot stays blank; otherwise the
             * resource is formatted with the value as its argument. A null element throws ab.
             */
            public final Object apply(final Object valueToSourceName) {
                if (valueToSourceName == null) {
                    throw new ab(valueToSourceName);
                }

                final String value = (String) ((ay) valueToSourceName).a();
                final int sourceNameId = ((ay) valueToSourceName).f();

                return (value == null || "".equals(value))
                        ? ""
                                : composer.resources.getString(sourceNameId, value);
            }
        }
    }
}
