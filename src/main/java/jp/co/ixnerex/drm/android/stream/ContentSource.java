package jp.co.ixnerex.drm.android.stream;

import java.io.FileNotFoundException;

import jp.co.ixnerex.drm.android.ContentFile;
import jp.co.ixnerex.drm.android.metadata.ContentInfo;

import org.apache.http.HttpEntity;

/**
 * コンテントを供給するもの。
 * 
 */
public interface ContentSource {

    /**
     * Constructs a content entity.
     * 
     * @param iv
     *            IV.
     * @param head
     *            Starting offset.
     * @param tail
     *            Tail content length.
     * 
     * @return An `HttpEntity`.
     */
    HttpEntity createEntity(byte[] iv, long head, Long tail);

    /**
     * ソースの準備をする。
     * 
     * @throws FileNotFoundException
     */
    void open() throws FileNotFoundException;

    /**
     * ソースからコンテント情報を取得する。
     */
    ContentInfo getMetadata();

    /**
     * ソースが範囲問い合わせをサポートするならtrue。
     */
    boolean isRangeSupported();

    /**
     * DCFがすでにあるならtrue。
     */
    boolean isAvailable();

    /**
     * 利用可能なライセンス。
     */
    ContentFile getLicenseState();

}
