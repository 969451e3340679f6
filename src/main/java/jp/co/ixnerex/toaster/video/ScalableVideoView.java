/*
 * A video view that sizes itself from the player's video dimensions and a selectable scale type.
 * It sends every touch to a lazily created GestureDetector. The constructor installs a gesture
 * listener and the inside scale type, and fixes the workaroundNeeded flag from the SDK level and a
 * device list. onMeasure maps the weakly held MediaPlayer to a size with getImageSize, then fits
 * it to the measure specs with ImageSizeCalculator under getScaleType. toggleScaleType does
 * nothing unless isReady returns true.
 */
package jp.co.ixnerex.toaster.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import jp.co.ixnerex.drm.android.player.playback.SeekLimitedVideoView;
import jp.co.ixnerex.toaster.video.view.GestureVideoView;
import jp.co.ixnerex.toaster.video.view.ImageSizeCalculator;
import jp.co.ixnerex.toaster.video.view.ScalableView;
import jp.co.ixnerex.toaster.video.view.VideoViewMenus;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ab;
import scala.ae;
import scala.af;
import scala.aj;
import scala.ay;
import scala.az;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;
import scala.e.w;

public final class ScalableVideoView extends SeekLimitedVideoView implements GestureVideoView {

    public ScalableVideoView(Context context, WeakHolder<MediaPlayer> playerRef) {
        super(context);
        this.playerRef = playerRef;
        // Set before any touch, because createGestureDetector reads getGestureListener once. A
        // later setGestureListener call does not reach a detector that has already been built.
        setGestureListener(new GestureVideoView.VideoGestureListener(this));
        // getScaleType returns this value until setScaleType replaces it.
        setScaleType(ScalableView.InsideScaleType.MODULE$);
        TaggedLogger log = TaggedLogger.forObject("MyVideoView", this);
        log.logInfo((new bj()).f("MANUFACTURER: ").f(Build.MANUFACTURER).toString());
        log.logInfo((new bj()).f("MODEL: ").f(Build.MODEL).toString());
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        boolean tmp;
        // From SDK 13 on, the flag is true on every device.
        if (13 <= sdkInt)
        {
            tmp = true;
        }
        else
        {
            // SDK 13 未満ではこの一覧にある機種のみ true
            bl module = bl.MODULE$;
            bk black_list = (bk) module.a(aj.a((Object[]) (new ay[] {(new ay("HTC", "HTC Desire")), (new ay("FUJITSU TOSHIBA MOBILE COMMUNICATIONS LIMITED", "T-01C")), (new ay("SHARP", "SH-03C")), (new ay("SHARP", "SBM006SH")), (new ay("KYOCERA", "ISW11K")), (new ay("samsung", "SC-01D"))})));
            ay model = new ay(android.os.Build.MANUFACTURER, android.os.Build.MODEL);
            // Each listed pair is compared with this device's pair through ModelMatcher.
            tmp = black_list.c(new jp.co.ixnerex.toaster.video.ModelMatcher(model));
        }
        // Fixed for the view's lifetime. isReady returns this flag, and toggleScaleType acts only
        // when it is true.
        workaroundNeeded = tmp;
    }

    /**
     * The flag is checked again under the lock, so concurrent callers build at most one detector.
     * Because the flag is volatile, an unlocked reader that sees true also sees the detector
     * written before it.
     */
    private GestureDetector createGestureDetector() {
        synchronized (this) {
            if (!gestureInitialized) {
                this.gestureDetector = new GestureDetector(getContext(), getGestureListener());
                this.gestureInitialized = true;
            }
        }
        return gestureDetector;
    }

    /**
     * A WeakReference does not keep the MediaPlayer reachable, so getImageSize reads it again on
     * every measure.
     */
    private final WeakHolder<android.media.MediaPlayer> playerRef;
    private GestureDetector gestureDetector;
    private volatile boolean gestureInitialized;
    private ScalableView.ScaleType scaleType;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private final boolean workaroundNeeded;

    @Override
    public void setImageSize(int width, int height) {
        // Writes the measured size directly. onMeasure ends by calling this with the computed
        // size.
        setMeasuredDimension(width, height);
    }

    @Override
    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureListener = listener;
    }

    @Override
    public void setupMenu(Menu menu) {
        ScalableView.ScaleType scaleType = getScaleType();
        // The scale menu from VideoViewMenus.buildScaleMenu goes through NonNullFilter and
        // ScaleTypeMenuUpdater. The updater gets the scale type read above and the given menu.
        VideoViewMenus.buildScaleMenu(this).i(new GestureVideoView.NonNullFilter()).a(new GestureVideoView.ScaleTypeMenuUpdater(this, scaleType, menu));
    }

    @Override
    public void setScaleType(ScalableView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public boolean handleDoubleTap(MotionEvent motionEvent) {
        // Calls the superclass handler, not this class's onTouchEvent, which would pass the event
        // to the gesture detector again.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean handleSingleTap(MotionEvent motionEvent) {
        // Single taps are handled the same way as double taps.
        return handleDoubleTap(motionEvent);
    }

    @Override
    public GestureDetector.SimpleOnGestureListener getGestureListener() {
        return gestureListener;
    }

    @Override
    public ScalableView.ScaleType currentScaleType() {
        return scaleType;
    }

    @Override
    public af<Object, w> getMenuActions() {
        // The scale menu builder's output is chained into ScaleTypeChangeHandler for this view.
        return VideoViewMenus.buildScaleMenu(this).andThen(new GestureVideoView.ScaleTypeChangeHandler(this));
    }

    @Override
    public void toggleScaleType() {
        if (isReady()) {
            // VideoViewMenus.nextScaleType picks the type that follows the current one.
            VideoViewMenus.applyScaleType(this, VideoViewMenus.nextScaleType(getScaleType()));
        }
    }

    @Override
    public GestureDetector getGestureDetector() {
        // Once the detector exists, this skips the lock.
        return gestureInitialized ?
                gestureDetector :
                createGestureDetector();
    }

    @Override
    public ay<Object, Object> getImageSize() {
        // Reads the player from the weak reference on each call, so the result may be null after
        // collection. PlayerSizeMapper and EmptySizeFactory then produce the size.
        return ae.a(playerRef.reference.get())
              .b(new jp.co.ixnerex.toaster.video.PlayerSizeMapper())
              .a(new jp.co.ixnerex.toaster.video.EmptySizeFactory());
    }

    @Override
    public ScalableView.ScaleType getScaleType() {
        return currentScaleType();
    }

    @Override
    public boolean isReady() {
        return workaroundNeeded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ay imageSize = getImageSize();
        int widthRaw;
        int heightRaw;
        if (imageSize != null) {
            widthRaw = imageSize.d();
            heightRaw = imageSize.f();
        }
        else {
            // A null size throws ab, and nothing is measured.
            throw new ab(imageSize);
        }
        ay<Object, Object> rawSize = new az(widthRaw, heightRaw);
        int imageWidth = rawSize.d();
        int imageHeight = rawSize.f();
        // getDefaultSize uses the video size under UNSPECIFIED and the spec size under AT_MOST or
        // EXACTLY. For example, a 1280x720 video under EXACTLY 1080x1920 specs gets 1080x1920 as
        // the area to fit.
        int measuredWidth = View.getDefaultSize(imageWidth, widthMeasureSpec);
        int measuredHeight = View.getDefaultSize(imageHeight, heightMeasureSpec);
        // The fitted size under the current scale type becomes the view's measured size.
        ay<Object, Object> calculatedSize =
                ImageSizeCalculator.computeImageSize(
                        imageWidth, imageHeight,
                        measuredWidth, measuredHeight,
                        getScaleType());
        int calculatedWidth = calculatedSize.d();
        int calculatedHeight = calculatedSize.f();
        ay<Object, Object> imageChanged = new az(calculatedWidth, calculatedHeight);
        setImageSize(imageChanged.d(), imageChanged.f());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event is reported as consumed, whatever the detector did with it, so touches never
        // pass on to parent views.
        getGestureDetector().onTouchEvent(motionEvent);
        return true;
    }
}
