/*
 * Ties a content URI to its playback. open loads the content header asynchronously, then
 * startPlayback decides the next step. Plain content is passed straight back. Protected content is
 * checked against the stored license: a missing or invalid license leads to a rights request or an
 * error, and a valid one is served through a local HTTP server whose URI goes to the callback. An
 * HDMI observer watches the connection while streaming and closes the session when output is
 * forbidden. The alreadyAcquired and countDecremented flags survive through saveState and
 * restoreState.
 */
package jp.co.ixnerex.drm.android;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import jp.co.ixnerex.drm.android.metadata.ContentInfo;
import jp.co.ixnerex.drm.android.metadata.MetadataHeaders;
import jp.co.ixnerex.drm.android.os.hdmi.HdmiPrefs;
import jp.co.ixnerex.drm.android.os.hdmi.HdmiStateObserver;
import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.DrmClientFactory;
import jp.co.ixnerex.drm.android.rights.DrmIntents;
import jp.co.ixnerex.drm.android.rights.error.AcquireRightsException;
import jp.co.ixnerex.drm.android.rights.error.DcfHeaderException;
import jp.co.ixnerex.drm.android.rights.error.ErrorResponseException;
import jp.co.ixnerex.drm.android.rights.error.HdmiForbiddenException;
import jp.co.ixnerex.drm.android.rights.error.UnsupportedSchemeException;
import jp.co.ixnerex.drm.android.stream.AsyncContentLoader;
import jp.co.ixnerex.drm.android.stream.ContentSource;
import jp.co.ixnerex.drm.android.stream.EmptySource;
import jp.co.ixnerex.drm.android.stream.LocalHttpServer;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

/**
 * コンテンツの読み込みセッション.
 * AsyncContentLoader・ContentSource・RightsStoreと、コンテンツ情報をつなぐ。
 */
public class ContentSession implements DrmClientFactory.DrmSession {

    private final Context context;

    /**
     * Receives every outcome: content URI, rights request, or error.
     */
    final DrmClientFactory.ResultListener callback;

    /**
     * ライセンス取得済みか.
     */
    private boolean alreadyAcquired;
    /**
     * ライセンス取得済みか格納用キー.
     */
    private static final String ALREADY_ACQUIRED_KEY = ContentSession.class.getName() + ".is_rights_already_acquired";
    /**
     * ライセンス保持カウント管理を行ったか.
     */
    private boolean countDecremented;
    /**
     * ライセンス保持カウント管理を行ったか格納用キー.
     */
    private static final String COUNT_DECREMENTED_KEY = ContentSession.class.getName() + ".is_rights_count_decremented";

    private final TaggedLogger logger = TaggedLogger.tagFor(this);

    private LocalHttpServer streamServer;

    /**
     * Selects behaviour: active marks a resume, escaping forbids HDMI output, and consumed allows
     * an empty source when the header fails to load.
     */
    DrmClientFactory.PlaybackFlags mode = DrmClientFactory.PlaybackFlags.ACTIVE;

    /**
     * HDMIの状態変化を監視するPreferencesに対するObserver.
     */
    private HdmiStateObserver hdmiListener;

    Uri uri;

    /**
     * Null until the first successful load; once set, later opens must use the same URI.
     */
    ContentSource content;

    /**
     * The loader whose result is still wanted; close and newer opens replace it so stale results
     * are dropped.
     */
    AsyncContentLoader pendingLoader;

    /**
     * コンストラクタ.
     * @param context    コンテキストオブジェクト
     * @param callback   コールバックリスナー
     */
    public ContentSession(Context context, DrmClientFactory.ResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 再生権の取得を依頼する。
     * 取得依頼済み、または isResumed の場合はエラーを通知する。
     * @param isResumed activeになったときのフラグ
     */
    private void notifyAcquired(boolean isResumed) {
        // A rights request is issued at most once per saved session state; later or resumed
        // requests report an acquire error instead.
        if (isResumed || alreadyAcquired) {
            callback.onError(new AcquireRightsException());
            return;
        }
        alreadyAcquired = true;
        DrmIntents.RightsExtras extras = new DrmIntents.RightsExtras(getContentId2(), content.getMetadata().headers.getField(MetadataHeaders.HeaderField.RightsIssuer));
        callback.onRightsReceived(extras);
    }

    /**
     * コンテンツ再生開始処理。
     * @param isResumed activeになったかのフラグ
     */
    private void startPlayback(final boolean isResumed) {
        // No content location in the metadata means the content is not protected, so the original
        // URI is played directly.
        if (getContentId2() == null) {
            getHdmiListener().register(createHdmiState());
            callback.onContentUri(uri);
            return;
        }

        // A missing license requests rights. An invalid license reports an error when not resumed,
        // and requests rights when resumed.
        final RightsStore.RightsRecord entry = fetchEntry();
        if (entry == null) {
            notifyAcquired(false);
        } else if (!entry.isValid()) {
            notifyAcquired(!isResumed);
        } else {
            // When HDMI is plugged in and the mode is escaping, the session is already closed and
            // the error reported, so nothing more is started.
            boolean forbidden = isBlockedByHdmi(HdmiPrefs.isPlugged(createHdmiState().preferences));
            if (forbidden) {
                return;
            }

            // The play count is decremented once per session state. If saving fails, the flag
            // stays false, and the next start decrements the loaded count again.
            if (!countDecremented && entry.playLimit != null) {
                entry.playLimit--;
                try {
                    new RightsStore(context).save(getContentId2(), entry);
                    countDecremented = true;
                } catch (IOException ignore) {}
            }

            // The server decrypts the content with the license key; it is kept in streamServer so
            // close can interrupt it and the HDMI listener knows playback is running.
            streamServer = new LocalHttpServer(content, entry.contentKey);
            streamServer.start();

            getHdmiListener().register(createHdmiState());

            final LocalHttpServer server = streamServer;
            final Uri streamUri = Uri.parse("http://" + server.serverSocket.getInetAddress().getHostAddress() + ":"
                    + Integer.toString(server.serverSocket.getLocalPort()) + "/" + server.token);
            callback.onContentUri(streamUri);
        }
    }

    /**
     * 再生の可否をHDMI接続状態に基づいて判定する。
     * escapingモードでない場合は常に再生可能と判定される。
     * @param hdmiConnected HDMIの接続状態
     * @return 再生可能な場合 false、不可能な場合 true
     */
    private boolean isBlockedByHdmi(boolean hdmiConnected) {
        // The session is closed before the error is reported, so the stream has stopped when the
        // callback runs.
        if (hdmiConnected && mode.escaping) {
            close();
            callback.onError(new HdmiForbiddenException());
            return true;
        }
        return false;
    }

    /**
     * 再生中のHDMI接続状態の変化を監視するHdmiStateObserver。
     */
    final class HdmiListener extends HdmiStateObserver {
        private HdmiListener() {
        }

        @Override
        public final void onStateChanged(boolean connected) {
            // Changes are ignored unless a stream server is running.
            if (streamServer != null) {
                isBlockedByHdmi(connected);
            }
        }
    }

    private HdmiPrefs createHdmiState() {
        return new HdmiPrefs(context);
    }

    /**
     * Created lazily and reused, so register in startPlayback and unregister in close act on the
     * same listener object.
     */
    private HdmiStateObserver getHdmiListener() {
        if (hdmiListener == null) {
            hdmiListener = new HdmiListener();
        }
        return hdmiListener;
    }

    /**
     * コンテンツの識別子を取得する.
     * メタデータが無い場合 null を返す。
     * @return コンテンツの識別子
     */
    private String getContentId2() {
        // Returns the metadata's content location, used as the license store key; null marks
        // unprotected content.
        if (content != null) {
            ContentInfo meta = content.getMetadata();
            if (meta != null) {
                return meta.contentLocation;
            }
        }
        return null;
    }

    /**
     * ライセンス情報を取得する.
     * @return 失敗時 null、成功時 ライセンス情報
     */
    private RightsStore.RightsRecord fetchEntry() {
        // Read failures are treated the same as no stored license.
        try {
            return new RightsStore(context).load(getContentId2());
        } catch (IOException ignore) {
            return null;
        }
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final void setUri(Uri uri) {
        // Uses the default active mode.
        open(uri, null);
    }

    @Override
    public final void open(final Uri contentUri, DrmClientFactory.PlaybackFlags mode) {
        // Closes first so an earlier server, loader or listener cannot outlive the new request.
        close();
        if (mode == null) {
            mode = DrmClientFactory.PlaybackFlags.ACTIVE;
        }
        this.mode = mode;
        // Captured here because the loader callback runs later and may see a different mode.
        final boolean isResumed = this.mode.active;

        if (content == null) {
            try {
                final AsyncContentLoader loader = new AsyncContentLoader(context, new URI(contentUri.toString())) {
                    @Override
                    public final void onResult(DcfHeaderException ex) {
                        // Results from a loader replaced by a newer open or cleared by close are
                        // discarded.
                        if (pendingLoader != this) {
                            return;
                        }
                        pendingLoader = null;

                        ContentSource src = source;
                        if (ex != null) {
                            // Server error responses and missing files are reported with their own
                            // exception types. Other header errors fail unless the mode is
                            // consumed, in which case an EmptySource keeps the range support of
                            // the failed source.
                            if(ErrorResponseException.class.isInstance(ex.getCause())) {
                                callback.onError((ErrorResponseException) ex.getCause());
                                return;
                            }
                            if(FileNotFoundException.class.isInstance(ex.getCause())) {
                                callback.onError((FileNotFoundException) ex.getCause());
                                return;
                            }
                            if (!ContentSession.this.mode.consumed) {
                                callback.onError(ex);
                                return;
                            }
                            src = new EmptySource(source.isRangeSupported());
                        }

                        ContentSession.this.content = src;
                        ContentSession.this.uri = contentUri;
                        startPlayback(isResumed);
                    }
                };
                pendingLoader = loader;
                loader.load();
            } catch (URISyntaxException | UnsupportedSchemeException e) {
                callback.onError(e);
            }
        } else {
            // Reopening loaded content requires the same URI; a different one throws instead of
            // reloading.
            if (!contentUri.equals(uri)) {
                throw new IllegalArgumentException("URI must be same.");
            }
            startPlayback(isResumed);
        }
    }

    @Override
    public final boolean isSupported(int drmIntentsCode) {
        final DrmIntents.AcquireStatus status = DrmIntents.AcquireStatus.fromCode(drmIntentsCode);
        // Every status except ESCAPING is reported as supported.
        switch (status) {
            case ESCAPING:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final boolean isOpen() {
        return content != null ? content.isRangeSupported() : false;
    }

    @Override
    public final ContentFile getListener() {
        return content != null ? content.getLicenseState() : null;
    }

    @Override
    public final boolean isEnded() {
        return content != null ? content.isAvailable() : false;
    }

    @Override
    public final String getContentId() {
        final ContentInfo info = content != null ? content.getMetadata() : null;
        if (info == null) {
            return null;
        }
        final String packageId = info.headers.getField(MetadataHeaders.HeaderField.PackageId);
        // The package id header wins; the content location is the fallback.
        return packageId != null ? packageId : info.contentLocation;
    }

    @Override
    public final ContentMetadata getMetadata() {
        ContentInfo src = content != null ? content.getMetadata() : null;
        return src != null ? new ContentMetadata(src) : null;
    }

    @Override
    public final void saveState(Bundle out) {
        // Only the two flags are saved, so a recreated session neither requests rights again nor
        // charges the play count twice.
        out.putBoolean(COUNT_DECREMENTED_KEY, countDecremented);
        out.putBoolean(ALREADY_ACQUIRED_KEY, alreadyAcquired);
    }

    @Override
    public final void restoreState(Bundle state) {
        if (state != null) {
            alreadyAcquired = state.getBoolean(ALREADY_ACQUIRED_KEY, false);
            countDecremented = state.getBoolean(COUNT_DECREMENTED_KEY, false);
        }
    }

    @Override
    public void close() {
        // Clearing the pending loader makes an in-flight load result be ignored.
        pendingLoader = null;

        LocalHttpServer server = streamServer;
        streamServer = null;
        if (server != null) {
            server.interrupt();
        }
        // Unregisters the preference listener even when nothing was registered, creating the
        // observer if needed.
        HdmiStateObserver listener = getHdmiListener();
        HdmiPrefs prefs = createHdmiState();
        HdmiPrefs.HdmiPrefsListener prefsListener = listener.listener;
        prefs.preferences.unregisterOnSharedPreferenceChangeListener(prefsListener);
    }

    @Override
    public final void release() {
        close();
    }
}
