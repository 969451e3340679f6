/*
 * Wraps an OfflineLicenseHelper so it can sit in a try-with-resources block and be released when
 * the block ends. Instances come only from the static factory. close() takes the helper out under
 * the handle's lock and releases it. The first close releases the helper, and later closes, from
 * any thread, find null and do nothing.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;

/**
 * OfflineLicenseHelperのAutoCloseableラッパー.
 * @param <T> リソースオブジェクトの型
 */
public final class LicenseHelperHandle<T extends ExoMediaCrypto>
        implements AutoCloseable {

    /** OfflineLicenseHelperのインスタンス. */
    private OfflineLicenseHelper<T> helper;

    /**
     * コンストラクタ.
     * @param helper OfflineLicenseHelperのインスタンス
     */
    private LicenseHelperHandle(final OfflineLicenseHelper<T> helper) {
        this.helper = helper;
    }

    /**
     * ラップしているOfflineLicenseHelperのインスタンスを取り出す.
     * 以後このハンドルはインスタンスを保持しない.
     * @return OfflineLicenseHelperのインスタンス
     */
    private synchronized OfflineLicenseHelper<T> takeHelper() {
        // Reading and clearing the field in one synchronized step means two concurrent close calls
        // can never both receive the same helper.
        final OfflineLicenseHelper<T> h = helper;
        helper = null;
        return h;
    }

    /**
     * ファクトリメソッド.
     * @param helper OfflineLicenseHelperのインスタンス
     * @param <T> OfflineLicenseHelperで保持する型.
     * @return LicenseHelperHandleのインスタンス
     */
    public static <T extends ExoMediaCrypto> LicenseHelperHandle<T> of(
            final OfflineLicenseHelper<T> helper) {
        return new LicenseHelperHandle<>(helper);
    }

    @Override
    public void close() {
        final OfflineLicenseHelper<T> h = takeHelper();
        if (null != h) {
            h.release();
        }
    }
}
