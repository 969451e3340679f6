/*
 * Shows a thumbnail bar over a media controller's seek bar while the user drags it.
 * SeekBarListener turns each user drag step into a millisecond position and writes the time text
 * into the bar. It passes the position through the shared ThumbnailThrottle before starting a
 * ThumbnailBitmapTask. That task reads a frame through a FrameRetriever, whose
 * MediaMetadataRetriever lives in an ExpiringResource and is released after ten idle seconds. When
 * the frame arrives, onPostExecute draws it only if it is nearer the latest dragged position than
 * the frame already shown; releasing the thumb hides the bar and replays the final progress to the
 * controller's own listener.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.ixnerex.drm.android.identity.AppIdStore;
import jp.co.ixnerex.drm.android.identity.UserAgentBuilder;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.storage.ParamTask;
import jp.co.ixnerex.toolbox.counter.ActivityGuard;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.functional.RunnableFactory;
import jp.co.ixnerex.toolbox.functional.reflect.Reflector;
import jp.co.ixnerex.toolbox.view.ViewUtils;

import scala.Function0;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.as;
import scala.e.w;
import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.collection.bk;
import scala.collection.immutable.StringOps;
import scala.d.k;
import scala.g.b_2;
import scala.g.d_2;
import scala.math.package$;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.AbstractFunction1;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

/**
 * サムネイル表示機能。
 */
public final class ThumbnailWidget {

    /**
     * 検査例外を宣言せずにそのまま投げる。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this unchecked cast does nothing at run time and any Throwable, checked
        // or not, leaves the method unchanged; the RuntimeException return type lets callers write
        // "throw sneakyThrow(e)" so the compiler treats that path as ending.
        throw (T) thrown;
    }

    /**
     * 表示のバインド部分をコントローラーUIに橋渡しするオブジェクト。
     */
    public static final class ThumbnailBarView {
        /**
         * The controller panel whose parent view is searched for the bar and whose context is
         * later cast to HappyWidgetController.
         */
        final MediaControllerPanel host;

        public ThumbnailBarView(MediaControllerPanel host) {
            this.host = host;
        }

        /**
         * Empty while no view with thumbnailBar exists under host.parent.
         */
        public final ad<ViewGroup> thumbnailContainer() {
            // Looks the bar up again on each call under host.parent, so it also finds a bar that
            // showBar inflated from its stub after an earlier call.
            return ViewUtils.newViewWrapper(host.parent).
                findViewById(R.id.thumbnailBar, k.a(ViewGroup.class));
        }

        /**
         * ViewUtils.visibilityOf maps the flag to the View visibility constant that setVisibility
         * needs.
         */
        public static void setVisible(View view, boolean visible) {
            view.setVisibility(ViewUtils.visibilityOf(visible));
        }

        /**
         * Called with true when tracking starts and with false when it stops; only the visible
         * case builds the bar from its stub.
         */
        public final void showBar(final boolean visible) {
            final TaggedLogger log = TaggedLogger.forObject("HappyThumbnail", host);
            log.logInfo(new scala.collection.c.bj().f("showBar: ").f(visible).toString());

            ad barView = thumbnailContainer();

            if (visible) {
                // The supplied function finds the ViewStub with id thumbnailBarStub and calls
                // inflate, which swaps the stub for its layout and returns the new view; once
                // inflated, the stub id no longer resolves, so later calls must find the bar by
                // thumbnailBar.
                barView = barView.b(new scala.e.a_2<ad<View>>() {
                    @Override
                    public ad<View> apply() {
                        return ViewUtils.newViewWrapper(host.parent).
                            findViewById(R.id.thumbnailBarStub, k.a(ViewStub.class)).
                            a(new scala.e.f<ViewStub, View>() {
                                @Override
                                public View apply(ViewStub stub) {
                                    return stub.inflate();
                                }
                            });
                    }
                });
                barView.g(new scala.e.f<View, BoxedUnit>() {
                    @Override
                    public BoxedUnit apply(View bar) {
                        setVisible(bar, visible);
                        return BoxedUnit.UNIT;
                    }
                });
            } else {
                // No inflation here, so hiding never creates a bar that was not there.
                barView.g(new scala.e.f<View, BoxedUnit>() {
                    @Override
                    public BoxedUnit apply(View bar) {
                        setVisible(bar, visible);
                        return BoxedUnit.UNIT;
                    }
                });
            }
        }
    }

    /**
     * サムネイル画像を取得する非同期タスク。
     */
    public static final class ThumbnailBitmapTask extends
        ParamTask<FrameRetriever, Void, Bitmap> {

        /**
         * Carries the wanted position in milliseconds and a weak link to the target ImageView, so
         * an unfinished task never holds the view alive.
         */
        private final ThumbnailThrottle.ThumbnailRequest request;

        public ThumbnailBitmapTask(
            ThumbnailThrottle.ThumbnailRequest request) {
            this.request = request;
        }

        /**
         * Reads one frame for request.position through the retriever's pooled
         * MediaMetadataRetriever; failures are logged and yield null instead of escaping the task.
         */
        @Override
        public final Bitmap doInBackground1(final FrameRetriever retriever) {
            final int position = request.position;
            try {
                final b_2 outcome = scala.g.a.e.a().b(new scala.e.a_2<Bitmap>() {
                    @Override public Bitmap apply() {
                        // StringOps.format fills this pattern with the position in seconds, e.g.
                        // 30000 ms gives the label "getFrameAtTime(30.000)".
                        String format = Predef$.MODULE$.augmentString("getFrameAtTime(%.3f)");
                        StringOps formatOps = new StringOps(format);
                        return (Bitmap) SeekBarBinder.measureElapsed(
                            new scala.e.f<String, Object>() {
                                @Override public Object apply(String message) {
                                    return retriever.log.debug(message);
                                }
                            },
                            formatOps.format(Predef$.MODULE$.genericWrapArray((Object) new Object[]{Double.valueOf(position / 1000.0)})),
                            new scala.e.a_2<Bitmap>() {
                                @Override public Bitmap apply() {
                                    // retrieverPool.use creates or reuses the
                                    // MediaMetadataRetriever and restarts its ten-second release
                                    // timer once the frame is read.
                                    return retriever.retrieverPool.use(
                                        new scala.e.f<MediaMetadataRetriever, Bitmap>() {
                                            @Override public Bitmap apply(MediaMetadataRetriever mediaRetriever) {
                                                // getFrameAtTime takes microseconds, hence position
                                                // times 1000; OPTION_CLOSEST_SYNC picks the sync
                                                // frame closest to that time, which may differ from
                                                // the exact position.
                                                return mediaRetriever.getFrameAtTime(position * 1000L,
                                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                            }
                                        });
                                }
                            });
                    }
                });

                // An outcome of type scala.g.i yields the bitmap in its field; one of type d_2
                // yields a Throwable that is logged and turns into a null result; any other type
                // raises MatchError.
                if (outcome instanceof scala.g.i) {
                    return (Bitmap) ((scala.g.i) outcome).a;
                }
                if (outcome instanceof d_2) {
                    final Throwable error = (Throwable) ((d_2) outcome).a;
                    retriever.log.warn("catch: ", error);
                    return null;
                }
                throw new MatchError(outcome);
            } finally {
                // Balances the adjustPending(1) made in SeekBarListener before the task was
                // started; being in finally, it runs whether the frame was read, failed or threw.
                ThumbnailThrottle.instance.adjustPending(-1);
            }
        }

        /**
         * Runs with the bitmap from doInBackground1, which is null after a failure.
         */
        @Override
        public final void onPostExecute(Bitmap bitmap) {
            final ThumbnailThrottle.ThumbnailRequest thumbnailRequest = request;
            ae.a(bitmap).g(
                new scala.e.f<Bitmap, BoxedUnit>() {
                    @Override public BoxedUnit apply(final Bitmap bitmap) {
                        // pendingTask holds the most recent position SeekBarListener asked for; it
                        // is used as the target to judge whether this late-arriving frame is still
                        // worth showing.
                        ThumbnailThrottle.instance.pendingTask.g(
                            new scala.e.f<Object, BoxedUnit>() {
                                @Override public BoxedUnit apply(Object target) {
                                    apply$mcVI$sp(BoxesRunTime.unboxToInt(target));
                                    return BoxedUnit.UNIT;
                                }

                                // The ImageView is read from the weak reference, so a view
                                // collected in the meantime gets no update.
                                @Override public void apply$mcVI$sp(final int target) {
                                    ae.a(thumbnailRequest.imageRef.get()).g(
                                        new scala.e.f<ImageView, BoxedUnit>() {
                                            // Squared distance in milliseconds squared; comparing
                                            // squares avoids Math.abs, and float keeps large gaps
                                            // from overflowing int.
                                            private float squaredDistance(int other) {
                                                float f = target - other;
                                                return f * f;
                                            }

                                            @Override public BoxedUnit apply(ImageView imageView) {
                                                Object tag = imageView.getTag();
                                                // The tag holds the position of the frame now shown;
                                                // e.g. target 30000, shown 20000, this request
                                                // 27000: 3000² is below 10000², so the closer frame
                                                // replaces the old one; a missing or non-Integer tag
                                                // always lets it through.
                                                if (!(tag instanceof Integer) ||
                                                    squaredDistance(thumbnailRequest.position) <
                                                        squaredDistance((int) tag)) {
                                                    // Recording the position first lets the next
                                                    // finished task compare against this frame.
                                                    imageView.setTag(thumbnailRequest.position);

                                                    // Width over height as a double, e.g. 1280x720 gives
                                                    // about 1.778; integer division would truncate it to
                                                    // 1.
                                                    double aspect = bitmap.getWidth() / (double) bitmap.getHeight();

                                                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                                    // A view that already has a positive fixed width and
                                                    // height keeps it; only the other case is sized from
                                                    // the screen below.
                                                    if (0 < layoutParams.width && 0 < layoutParams.height) {
                                                    } else {
                                                        // Assumes the view's context is an Activity, since
                                                        // the window manager is taken from it; another
                                                        // context type raises ClassCastException.
                                                        Activity activity = (Activity) imageView.getContext();
                                                        Point size = new Point();
                                                        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                                                        int version = Build.VERSION.SDK_INT;
                                                        // getRealSize needs API 17 and includes system bars;
                                                        // API 13 to 16 falls back to getSize; below 13 the
                                                        // MatchError stops the update.
                                                        if (17 <= version) {
                                                            defaultDisplay.getRealSize(size);
                                                        } else if (13 <= version) {
                                                            defaultDisplay.getSize(size);
                                                        } else {
                                                            throw new MatchError(version);
                                                        }

                                                        // Both screen sides are scaled by this factor to
                                                        // form an a by b box that the thumbnail must fit.
                                                        final double sq2 = 0.141421356;
                                                        double a = sq2 * package$.MODULE$.min(size.x, size.y);
                                                        double b = sq2 * package$.MODULE$.max(size.x, size.y);
                                                        // Fits the bitmap into the box while keeping its
                                                        // aspect; e.g. 1080x1920 screen gives a ≈ 152.7 and
                                                        // b ≈ 271.5, and aspect 1.778 gives width min(152.7,
                                                        // 482.7) = 152 and height min(85.9, 271.5) = 85.
                                                        layoutParams.width = (int) package$.MODULE$.min(a, b * aspect);
                                                        layoutParams.height = (int) package$.MODULE$.min(a / aspect, b);
                                                        imageView.setLayoutParams(layoutParams);
                                                    }
                                                    // Runs whether or not the size was changed, so a
                                                    // fixed-size view still gets the new frame.
                                                    imageView.setImageBitmap(bitmap);
                                                }

                                                return BoxedUnit.UNIT;
                                            }

                                    });
                                }
                            });

                        return BoxedUnit.UNIT;
                    }
                });
        }
    }

    /**
     * 一定時間使われないと解放されるリソース。
     */
    public static final class ExpiringResource<A> {

        /**
         * Idle time in seconds after the last use before releaseTask may free the resource.
         */
        private final int timeoutSeconds = 10;

        /**
         * Built once in the constructor so removeCallbacks can cancel the same instance that
         * postDelayed queued.
         */
        private final Runnable releaseTask;
        /**
         * Bound to the main looper, so the release always runs on the UI thread whichever thread
         * called use.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Despite its name, this function receives the held value when it is released;
         * FrameRetriever passes one that calls release.
         */
        public final Function1<A, BoxedUnit> factory;
        /**
         * Creates the value on first use or after a release.
         */
        public final Function0<A> fallback;

        /**
         * Counts calls currently inside use; releaseTask frees the value only while this counter
         * reports no active user.
         */
        final ActivityGuard refCounter = new ActivityGuard();

        /**
         * リソースを必要なら生成して利用する。
         */
        public final <B> B use(Function1<A, B> user) {
            // The increment comes before the value is read, so a release that starts under the
            // same lock afterwards sees an active user and keeps the value.
            synchronized (this) {
                refCounter.increment();
            }
            try {
                // The supplied function calls fallback to build a fresh value, used when holder
                // has nothing since creation or since the last release.
                holder = holder.b(new scala.e.a_2<ad<A>>() {
                    @Override
                    public ad<A> apply() {
                        return ae.a(fallback.apply());
                    }
                });
                // Exceptions from fallback or user still reach the finally block, so the counter
                // is restored and the release timer is set.
                return user.apply(holder.b());
            } finally {
                synchronized (this) {
                    refCounter.decrement();
                }
                // Dropping the pending release before reposting restarts the ten-second window
                // after each use rather than counting from the first.
                handler.removeCallbacks(releaseTask);
                handler.postDelayed(releaseTask, timeoutSeconds * 1000L);
            }
        }

        /**
         * Starts with nothing held; the first call to use builds the value through fallback.
         */
        ad<A> holder = (ad<A>) (ad) ac.MODULE$;

        public ExpiringResource(Function1<A, BoxedUnit> factory, Function0<A> fallback) {
            this.factory = factory;
            this.fallback = fallback;
            // The release step runs on the handler's thread under the object's lock, the same lock
            // use takes around its counter updates.
            releaseTask = RunnableFactory.toRunnable(new scala.e.d<w>() {
                @Override
                public w apply() {
                    apply$mcV$sp();
                    return w.a;
                }

                @Override
                public void apply$mcV$sp() {
                    synchronized (ExpiringResource.this) {
                        // If a use began since the timer was posted, nothing is freed; that use's
                        // finally block posts a new timer.
                        if (!refCounter.isActive()) {
                            ad<A> releaser = holder;
                            holder = (ad<A>) (ad) ac.MODULE$;
                            // holder is cleared before factory is applied, so a later use builds a
                            // new value instead of getting the one being released.
                            releaser.foreach(factory);
                        }
                    }
                }
            });
        }

    }

    /**
     * 動画のフレームを取得するためのリトリーバーを保持する。
     */
    public static final class FrameRetriever {
        public final Uri uri;
        public final String userAgent;

        final TaggedLogger log;
        /**
         * One retriever per video URI, created on demand and released after ten idle seconds by
         * the pool's timer.
         */
        final ExpiringResource<MediaMetadataRetriever> retrieverPool;

        public FrameRetriever(Uri uri, String userAgent) {
            this.uri = uri;
            this.userAgent = userAgent;
            log = TaggedLogger.forObject("NailRetriever", this);
            // The first function releases a retriever and logs it; the second opens a new one on
            // the URI with the User-Agent header.
            retrieverPool = new ExpiringResource<MediaMetadataRetriever>(
                new scala.e.f<MediaMetadataRetriever, BoxedUnit>() {
                    @Override
                    public BoxedUnit apply(MediaMetadataRetriever retriever) {
                        try {
                            // A Throwable from release is rethrown unchanged through sneakyThrow,
                            // since this function cannot declare checked exceptions.
                            retriever.release();
                            log.debug("called MediaMetadataRetriever#release()");
                            return BoxedUnit.UNIT;
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }
                },
                new scala.e.a_2<MediaMetadataRetriever>() {
                    @Override
                    public MediaMetadataRetriever apply() {
                        // Created before the try so that the catch block below can release it when
                        // setDataSource fails.
                        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                        SeekBarBinder.measureElapsed(
                            new scala.e.f<String, Object>() {
                                @Override
                                public Object apply(String message) {
                                    return log.debug(message);
                                }
                            },
                            "setDataSource",
                            new scala.e.d<BoxedUnit>() {
                                @Override
                                public BoxedUnit apply() {
                                    apply$mcV$sp();
                                    return BoxedUnit.UNIT;
                                }

                                @Override
                                public void apply$mcV$sp() {
                                    // Builds a one-entry Scala Map "User-Agent" -> userAgent so
                                    // the network request for the video carries the app's user
                                    // agent.
                                    scala.collection.immutable.Map$ mapFactory = Predef$.MODULE$.Map();
                                    Tuple2[] headers = new Tuple2[1];
                                    headers[0] = Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc("User-Agent"), userAgent);
                                    scala.collection.immutable.Map headerMap =
                                        (scala.collection.immutable.Map) mapFactory.apply((scala.collection.Seq) Predef$.MODULE$.wrapRefArray((Object[]) headers));
                                    String source = uri.toString();
                                    // The Scala map is turned into a java.util.Map for the
                                    // setDataSource(String, Map) overload, which sends those
                                    // entries as request headers.
                                    retriever.setDataSource(
                                        source,
                                        (java.util.Map<String, String>) new scala.collection.a.d.a_2(
                                            scala.collection.a.e.MODULE$,
                                            new scala.collection.a.a_2$a(headerMap)).a.apply());
                                }
                            });
                        } catch (Throwable thrown) {
                            // A failed open must not leak the native retriever; a second failure
                            // from release is swallowed so the first cause is the one rethrown.
                            try {
                                retriever.release();
                            } catch (Throwable ignored) {
                            }
                            // The failure propagates out of fallback, so use in the pool also
                            // fails and holder keeps nothing.
                            throw sneakyThrow(thrown);
                        }
                        return retriever;
                    }
                });
        }
    }

    /**
     * 動画ファイルのサムネイル画像を取得するためのスロットル機能。
     */
    public static final class ThumbnailThrottle {

        /**
         * One shared instance, so throttling state is common to every seek bar and task.
         */
        public static ThumbnailThrottle instance = new ThumbnailThrottle();

        /**
         * サムネイル要求の位置と表示先。
         */
        public static final class ThumbnailRequest {
            public final int position;
            public final WeakReference<ImageView> imageRef;

            public ThumbnailRequest(int position, WeakReference<ImageView> imageRef) {
                this.position = position;
                this.imageRef = imageRef;
            }
        }

        /**
         * The latest position the user dragged to, set by SeekBarListener and cleared when
         * tracking stops; onPostExecute compares finished frames to it.
         */
        ad<Object> pendingTask = (ad<Object>) (ad) ac.MODULE$;
        /**
         * Time of the last task started, used for the 250 ms gap between starts.
         */
        long lastUpdateMillis = System.currentTimeMillis();
        /**
         * Position in milliseconds of the last task started, used for the more-than-3-seconds
         * rule.
         */
        int lastPosition = 0;
        /**
         * Count of started but unfinished frame tasks, raised before execute1 and lowered in
         * doInBackground1's finally block.
         */
        int pendingCount = 0;


        /**
         * Synchronized because it is raised in the drag callback and lowered from the task.
         */
        public final synchronized void adjustPending(int diff) {
            pendingCount += diff;
        }

    }

    /**
     * サムネイル画像のロードを管理する部分。
     */
    public static final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * The controller whose player, reflective stringForTime and original seek listener this
         * listener uses.
         */
        final MediaControllerView owner;
        public final ThumbnailBarView callbacks;

        /**
         * The last user progress, replayed to the original listener when tracking stops and
         * cleared after that.
         */
        ad<Object> pendingLoad = (ad<Object>) (ad) ac.MODULE$;
        /**
         * The FrameRetriever made once for this listener from the context's fallback source and
         * reused by later drag steps.
         */
        ad<FrameRetriever> pendingBitmap = (ad<FrameRetriever>) (ad) ac.MODULE$;

        public SeekBarListener(MediaControllerView owner, final ThumbnailBarView callbacks) {
            this.owner = owner;
            this.callbacks = callbacks;
        }

        /**
         * Only user drags go further; each one stores the progress, updates the time text and may
         * start a frame task.
         */
        @Override
        public final void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            } else {
                // Kept for onStopTrackingTouch because this method never forwards progress to the
                // original listener.
                pendingLoad = new as<Object>(progress);
            }

            owner.mPlayer().toOption().g(
                new scala.e.f<MediaController.MediaPlayerControl, BoxedUnit>() {

                    @Override
                    public BoxedUnit apply(MediaController.MediaPlayerControl mediaPlayer) {
                        try {
                            // Converts seek bar progress to milliseconds; the long cast avoids int
                            // overflow, e.g. 3600000 ms times progress 1000 exceeds int range;
                            // duration 120000, progress 250 and max 1000 give 30000.
                            final int position = (int) (mediaPlayer.getDuration() * (long) progress / seekBar.getMax());
                            // stringForTime is invoked reflectively on owner's self object with
                            // the position boxed as an Integer, and its String result is shown as
                            // the time label.
                            final Reflector.Method1Accessor stringForTime = owner.stringForTime();
                            Object[] args = new Object[1];
                            args[0] = Integer.valueOf(position);
                            final String timestamp = (String) stringForTime.method.invoke(
                                ((Reflector) owner).self, args);

                            /**
                             * サムネイルのテキスト表示
                             */
                            callbacks.thumbnailContainer().g(new scala.e.f<ViewGroup, BoxedUnit>() {
                                @Override
                                public BoxedUnit apply(ViewGroup bar) {
                                    // Finds the thumbnailText view inside the bar and sets it to
                                    // the formatted timestamp.
                                    ViewUtils.newViewWrapper(bar).
                                        findViewById(R.id.thumbnailText, k.a(TextView.class)).
                                        g(new scala.e.f<TextView, BoxedUnit>() {
                                            @Override
                                            public BoxedUnit apply(TextView textView) {
                                                textView.setText(timestamp);
                                                return BoxedUnit.UNIT;
                                            }
                                        });
                                    return BoxedUnit.UNIT;
                                }
                            });

                            /**
                             * サムネイルのイメージ表示。
                             */
                            callbacks.thumbnailContainer().b(new scala.e.f<ViewGroup, ad<ImageView>>() {
                                @Override public ad<ImageView> apply(ViewGroup bar) {
                                    return ViewUtils.newViewWrapper(bar).
                                            findViewById(R.id.thumbnailImage, k.a(ImageView.class));
                                }
                            }).g(new scala.e.f<ImageView, BoxedUnit>() {
                                @Override
                                public BoxedUnit apply(final ImageView view) {
                                    // The supplied function runs the setup: it builds a
                                    // FrameRetriever from the URI given by the context's
                                    // getFallbackSource and stores it in pendingBitmap so later
                                    // steps reuse it.
                                    pendingBitmap.b(new scala.e.a_2<ad<FrameRetriever>>() {
                                        @Override
                                        public ad<FrameRetriever> apply() {
                                            // The host's context must implement
                                            // HappyWidgetController; otherwise the cast below
                                            // raises ClassCastException.
                                            final Context context = callbacks.host.context;

                                            pendingBitmap = ((HappyWidgetContracts.HappyWidgetController) context).getFallbackSource().
                                                a(new scala.e.f<Uri, FrameRetriever>() {
                                                    @Override
                                                    public FrameRetriever apply(Uri uri) {
                                                        // The app id and user agent are built here, each
                                                        // time a retriever is created, and sent as the
                                                        // User-Agent header when the video is opened.
                                                        String appId = AppIdStore.create(context).getOrCreateId();
                                                        String agent = new UserAgentBuilder(context, appId).buildDefaultUserAgent();
                                                        return new FrameRetriever(uri, agent);
                                                    }
                                                });
                                            return pendingBitmap;
                                        }
                                    }).g(new scala.e.f<FrameRetriever, BoxedUnit>() {
                                        @Override
                                        public BoxedUnit apply(final FrameRetriever frameRetriever) {
                                            final ThumbnailThrottle throttle = ThumbnailThrottle.instance;
                                            final ImageView imageView = view;
                                            final int requestedPosition = position;

                                            // The target is updated on every drag step, even when
                                            // no task is started, so finished frames are judged
                                            // against the newest position.
                                            throttle.pendingTask = new as<Object>(requestedPosition);
                                            long current = System.currentTimeMillis();
                                            long diff = current - throttle.lastUpdateMillis;
                                            /**
                                             * 実行中の取得が1つ以下で、前回の取得から250ミリ秒より後、
                                             * かつ前回の位置から3秒より離れているときだけ取得する。
                                             */
                                            if (throttle.pendingCount <= 1 && 250 < diff) {
                                                // Difference from the last started position in
                                                // seconds, compared by its square to avoid an
                                                // absolute value.
                                                double scale = (requestedPosition - throttle.lastPosition) / 1000.0;
                                                // e.g. last 10000 ms and request 14000 ms give 4 s
                                                // and 16 > 9, so a task starts; request 12000 ms
                                                // gives 2 s and 4 ≤ 9, so it is skipped.
                                                if (3 * 3 < scale * scale) {
                                                    // Time and position are recorded only when a task
                                                    // actually starts, so skipped steps do not reset
                                                    // either limit.
                                                    throttle.lastUpdateMillis = current;
                                                    throttle.lastPosition = requestedPosition;
                                                    ThumbnailThrottle.ThumbnailRequest request =
                                                        new ThumbnailThrottle.ThumbnailRequest(requestedPosition,
                                                            new WeakReference<>(imageView));
                                                    // Raised before execute1 so the next drag step
                                                    // already counts this task; doInBackground1 lowers
                                                    // it in its finally block.
                                                    throttle.adjustPending(1);
                                                    // Each started task gets its own request with the
                                                    // position and a weak link to the ImageView it may
                                                    // update.
                                                    new ThumbnailBitmapTask(request).execute1(frameRetriever);
                                                }
                                            }

                                            return BoxedUnit.UNIT;
                                        }
                                    });
                                    return BoxedUnit.UNIT;
                                }
                            });

                            return BoxedUnit.UNIT;
                        } catch (Throwable thrown) {
                            // Checked exceptions from Method.invoke are rethrown unchanged through
                            // sneakyThrow, since this apply cannot declare them.
                            throw sneakyThrow(thrown);
                        }
                    }
                });
        }


        /**
         * Forwards the start to the controller's original seek listener first, then shows the
         * thumbnail bar.
         */
        @Override
        public final void onStartTrackingTouch(final SeekBar seekBar) {
            owner.mSeekListener().toOption().g(new scala.e.f<SeekBar.OnSeekBarChangeListener, BoxedUnit>() {
                @Override
                public BoxedUnit apply(SeekBar.OnSeekBarChangeListener listener) {
                    listener.onStartTrackingTouch(seekBar);
                    return BoxedUnit.UNIT;
                }
            });
            // showBar(true) may inflate the bar from its stub on the first drag.
            callbacks.showBar(true);
        }

        /**
         * Ends the drag by clearing the throttle target, hiding the bar and then handing the final
         * position to the original listener.
         */
        @Override
        public final void onStopTrackingTouch(final SeekBar seekBar) {
            // Clears the shared target that onPostExecute reads for tasks that finish after the
            // drag.
            ThumbnailThrottle.instance.pendingTask = (ad<Object>) (ad) ac.MODULE$;
            callbacks.showBar(false);
            owner.mSeekListener().toOption().g(new scala.e.f<SeekBar.OnSeekBarChangeListener, BoxedUnit>() {
                @Override
                public BoxedUnit apply(final SeekBar.OnSeekBarChangeListener listener) {
                    // Since onProgressChanged never forwards progress, the last user progress is
                    // replayed once here, flagged as from the user, so the original listener seeks
                    // to the final position.
                    pendingLoad.g(new scala.e.f<Object, BoxedUnit>() {
                        @Override public BoxedUnit apply(Object progress) {
                            apply$mcVI$sp(BoxesRunTime.unboxToInt(progress));
                            return BoxedUnit.UNIT;
                        }

                        @Override public void apply$mcVI$sp(int progress) {
                            listener.onProgressChanged(seekBar, progress, true);
                        }
                    });
                    // Cleared so a later stop without a new drag does not replay an old position.
                    pendingLoad = (ad<Object>) (ad) ac.MODULE$;
                    // Called after the replay, so the original listener sees the final progress
                    // before its stop callback.
                    listener.onStopTrackingTouch(seekBar);
                    return BoxedUnit.UNIT;
                }
            });
        }
    }

}
