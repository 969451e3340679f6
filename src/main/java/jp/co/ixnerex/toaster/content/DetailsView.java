/*
 * Fills a content details layout from a DetailsSubject. The constructor wraps the root view in a
 * ViewFinder; setText and bindText look up a TextView by id and let TextViewBinder set its text
 * and visibility. The nested function classes are small steps for mapping over collections:
 * reading metadata fields, splitting labels, converting HTML, and setting link movement,
 * visibility and text pairs. ThumbnailBinder sizes the poster image at 4:3 and attaches the
 * start-player listener. It then either loads the poster in a ThumbnailLoadTask or sets the
 * default poster at once, both built with the entry's hasLicense() flag.
 */
package jp.co.ixnerex.toaster.content;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import jp.co.ixnerex.toaster.settings.ThumbnailLoader.ThumbnailContext;
import jp.co.ixnerex.toolbox.view.ViewFinder;
import jp.co.ixnerex.toolbox.view.ViewUtils;

import scala.ab;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.az;
import scala.collection.ag;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.ck;
import scala.collection.cm;
import scala.collection.cn;
import scala.collection.immutable.an;
import scala.d.k;
import scala.e.f;
import scala.e.h;
import scala.e.w;
import scala.e.x;

public final class DetailsView {

    public final DetailsSubject subject;
    final ViewFinder binding;

    public DetailsView(final DetailsSubject subject, final View view) {
        this.subject = subject;
        this.binding = ViewUtils.toViewWrapper(view);
    }

    /**
     * Always returns two strings. With no colon the first is empty and the second is the whole
     * label, so "Foo" gives "" and "Foo". Otherwise the label is cut at its first colon: the
     * second part starts at index + 1 and is trimmed, while the first is left untrimmed.
     */
    public static final bk splitLabel(final String label) {
        final int index = label.indexOf(':');

        if (index < 0) {
            return (bk) bl.MODULE$.a(aj.a((Object[]) new String[] { "", label }));
        } else {
            return (bk) bl.MODULE$.a(aj.a((Object[]) new String[] {
                    (String) ag.a(new an(aj.a(label)), index),
                    ((String) ag.b(new an(aj.a(label)), index + 1)).trim() }));
        }
    }

    final ad<TextView> findTextView(final int id) {
        return binding.findViewById(id, k.a(TextView.class));
    }

    /**
     * setText always goes through bindText, so the view's visibility is updated along with its
     * text.
     */
    public final void setText(final int id, final CharSequence text) {
        bindText(id, ae.a(text));
    }

    final void bindText(final int id, final ad<CharSequence> text) {
        findTextView(id).g(new TextViewBinder(text));
    }

    /**
     * Each of the four mappers reads one field: this one the description, then vendor, iconUri and
     * a DirProp's value. ContentFlagMapper feeds the poster decision in ThumbnailBinder.
     */
    public static final class ContentDataMapper extends f implements ar {
        public final Object apply(final Object data) {
            return ae.a(((ContentMetadata) data).description);
        }
    }

    public static final class ContentFieldMapper extends f implements ar {
        public final Object apply(final Object data) {
            return ae.a(((ContentMetadata) data).vendor);
        }
    }

    public static final class ContentFlagMapper extends f implements ar {
        public final Object apply(final Object data) {
            return ae.a(((ContentMetadata) data).iconUri);
        }
    }

    public static final class ContentIdMapper extends f implements ar {
        public final Object apply(final Object data) {
            return ((DirProp) data).getValue();
        }
    }

    /**
     * Converts a pixel length to dp by dividing by the display density and truncating; for example
     * 1080 px at density 3.0 gives 360, and 1000 px at 3.0 gives 333.
     */
    public static final class DensityScaler extends h implements ar {
        private final DisplayMetrics metrics;

        public DensityScaler(final DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        @Override
        public final Object apply(final Object pixels) {
            return apply$mcII$sp(x.e(pixels));
        }

        @Override
        public final int apply$mcII$sp(final int pixels) {
            return (int) (pixels / metrics.density);
        }
    }

    public static final class HtmlConverter extends f implements ar {
        public final Object apply(final Object input) {
            // Html.fromHtml returns a Spanned, so the result can go straight into a TextView.
            return Html.fromHtml((String) input);
        }
    }

    public static final class LabelParser extends f implements ar {
        private final DetailsView detailsView;

        public LabelParser(final DetailsView detailsView) {
            this.detailsView = detailsView;
        }

        public final Object apply(final Object label) {
            return splitLabel((String) label);
        }
    }

    public static final class LabelParserFunction extends f implements ar {
        private final DetailsView detailsView;

        public LabelParserFunction(final DetailsView detailsView) {
            this.detailsView = detailsView;
        }

        public final Object apply(final Object label) {
            return splitLabel((String) label);
        }
    }

    public static final class LinkMovementSetter extends f implements ar {
        /**
         * LinkMovementMethod makes links in the view's text respond to taps, which text built by
         * HtmlConverter needs for its anchors to work.
         */
        public final Object apply(final Object view) {
            ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());

            return w.a;
        }
    }

    public static final class NonNullPredicate extends f implements ar {
        public final Object apply(final Object o) {
            return (ay) o != null;
        }
    }

    public static final class TextPairSetter extends f implements ar {
        private final DetailsView detailsView;

        public TextPairSetter(final DetailsView detailsView) {
            this.detailsView = detailsView;
        }

        /**
         * Each pair holds the view id, read with d(), and its text, read with b(); a null pair
         * throws ab instead of being skipped.
         */
        public final Object apply(final Object textPair) {
            if (textPair == null) {
                throw new ab(textPair);
            }

            final int id = ((ay) textPair).d();
            final String text = (String) ((ay) textPair).b();
            detailsView.setText(id, text);

            return w.a;
        }
    }

    public static final class TextViewBinder extends f implements ar {
        private final ad value;

        public TextViewBinder(final ad value) {
            this.value = value;
        }

        /**
         * Visibility is set on every bind, so binding a view again with a different value can hide
         * it or show it again.
         */
        public final Object apply(final Object view) {
            ((TextView) view).setText((CharSequence) value.a(aj.MODULE$.d));
            ((TextView) view).setVisibility(ViewUtils.visibilityOf(value.c()));

            return w.a;
        }
    }

    public static final class ThumbnailBinder extends f implements ar {
        private final DetailsView detailsView;

        public ThumbnailBinder(final DetailsView detailsView) {
            this.detailsView = detailsView;
        }

        public final Object apply(final Object view) {
            final ImageView poster = (ImageView) view;

            poster.setOnClickListener(detailsView.subject.startPlayer_onClick());

            // space is in dp, since it is subtracted from screen widths in dp.
            final int space = 40;
            final Resources resources = detailsView.subject.context().getResources();
            final Configuration configuration = resources.getConfiguration();
            final String mSize = detailsView.subject.context().getString(
                    R.string.content_details_thumbnail_fixed_width);
            final int thumbnailWidth;

            // 固定幅の指定がなければ、画面の短辺 (dp) から space を引いた値の 9 割とする
            if (cn.c(new an(aj.a(mSize)))) {
                // When the fixed-width resource passes the check, its text is used directly as the
                // width in dp and the screen size is not consulted.
                thumbnailWidth = new an(aj.a(mSize)).toInt();
            } else {
                final int canvasWidth;

                // smallestScreenWidthDp exists from API level 13 (HONEYCOMB_MR2). Older releases
                // convert both pixel dimensions to dp with DensityScaler and reduce them to one
                // width.
                if (Build.VERSION_CODES.HONEYCOMB_MR2 <= Build.VERSION.SDK_INT) {
                    canvasWidth = configuration.smallestScreenWidthDp - space;
                } else {
                    final DisplayMetrics metrics =
                            detailsView.subject.context().getResources().getDisplayMetrics();

                    canvasWidth = x.e(((cm) ((ck) bl.MODULE$.a(aj.a(
                            new int[] { metrics.widthPixels, metrics.heightPixels })))
                            .b(new DensityScaler(metrics), bl.MODULE$.a()))
                            .a(scala.c.o.f.MODULE$)) - space;
                }

                // For example, a smallest width of 360 dp gives 320 after space and 288 at nine
                // tenths; integer division truncates.
                thumbnailWidth = (canvasWidth * 9) / 10;
            }

            // 4 で割り切れる幅に揃え、4:3 の大きさとする
            final int detailsWidth = thumbnailWidth / 4;
            // Dividing by 4 and multiplying back rounds the width down to a multiple of 4: 290
            // gives 72, so 288 by 216, while 288 also yields 288 by 216.
            final ay<Object, Object> constraint = new az(detailsWidth * 4, detailsWidth * 3);
            final ay<Object, Object> mappingConstraint =
                    new az(constraint.d(), constraint.f());

            // Both dimensions stay in dp for ThumbnailContext; only the layout width below is
            // converted to pixels.
            final int baseViewWidth = mappingConstraint.d();
            final int baseViewHeight = mappingConstraint.f();

            final float density = detailsView.subject.context().getResources().getDisplayMetrics().density;
            // Only the width is set, on the poster's existing layout params, so the poster must
            // already have them; 288 dp at density 2.0 becomes 576 px.
            poster.getLayoutParams().width = (int) (baseViewWidth * density);

            final ThumbnailContext thumbnailContext =
                    new ThumbnailContext(detailsView.subject.context(), baseViewWidth, baseViewHeight);

            final String playSignSE = detailsView.subject.context().getString(
                    R.string.content_details_thumbnail_play_sign_extent);
            final ThumbnailDrawableFactory drawableFactory = new ThumbnailDrawableFactory(
                    detailsView.subject.context(), new an(aj.a(playSignSE)).toInt());

            // contentInfo() is called here and again below; with the factory's subject, the first
            // call does the whole rights load on the calling thread. When a() on the iconUri
            // result is false, the poster is built in a task; otherwise the default poster is set
            // at once.
            if (!detailsView.subject.contentInfo().drmItems.b(new ContentFlagMapper()).a()) {
                new ThumbnailLoadTask(detailsView, poster, thumbnailContext, drawableFactory)
                        .execute1(detailsView.subject.contentInfo());
            } else {
                poster.setImageDrawable(drawableFactory.buildThumbnailDrawable(
                        thumbnailContext.defaultPoster(), detailsView.subject.contentInfo().hasLicense()));
            }

            return w.a;
        }
    }

    public static final class ThumbnailLoadTask extends jp.co.ixnerex.toaster.content.ThumbnailLoadTask {
        private final ThumbnailContext thumbnailContext;
        private final ThumbnailDrawableFactory drawableFactory;

        public ThumbnailLoadTask(final DetailsView outer, final ImageView view,
                final ThumbnailContext thumbnailContext,
                final ThumbnailDrawableFactory drawableFactory) {
            super(view);
            this.thumbnailContext = thumbnailContext;
            this.drawableFactory = drawableFactory;
        }

        @Override
        public final Drawable doInBackground1(final ContentEntry contentInfo) {
            return drawableFactory.buildThumbnailDrawable(
                    thumbnailContext.posterFor(contentInfo), contentInfo.hasLicense());
        }
    }

    public static final class VisibilitySetter extends f implements ar {
        private final boolean visible;

        public VisibilitySetter(final boolean visible) {
            this.visible = visible;
        }

        public final Object apply(final Object view) {
            ((View) view).setVisibility(ViewUtils.visibilityOf(visible));

            return w.a;
        }
    }
}
