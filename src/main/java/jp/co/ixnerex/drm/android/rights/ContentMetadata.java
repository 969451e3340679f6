/*
 * Holds immutable metadata for one piece of content, built from either a ContentInfo or a
 * MetadataInputStream. Both public constructors delegate to one private constructor, which stores
 * the primary and secondary IDs and reads every other field from the metadata headers.
 * getPackageIdOrDefault reads the packageId field filled in that constructor.
 */
package jp.co.ixnerex.drm.android.rights;

import jp.co.ixnerex.drm.android.UrlNormalizer;
import jp.co.ixnerex.drm.android.metadata.ContentInfo;
import jp.co.ixnerex.drm.android.metadata.MetadataHeaders;
import jp.co.ixnerex.drm.android.metadata.MetadataHeaders.HeaderField;
import jp.co.ixnerex.drm.android.metadata.MetadataInputStream;

/**
 * コンテントメタデータ
 */
public class ContentMetadata {

  /** 一意な ID */
  public final String primaryId;
  /** 2次ID */
  public final String secondaryId;
  /** コンテントの名称 */
  public final String name;
  /** コンテントの説明 */
  public final String description;
  /** コンテントのベンダー */
  public final String vendor;
  /** ライセンス取得先 */
  public final String rightsIssuer;
  /** アイコンの URI */
  public final String iconUri;
  /** コンテントの外部リンク URI */
  public final String linkUri;
  /** ビットレート */
  public final String bitRate;
  /** 分割指定 */
  public final String split;

  /**
   * コンストラクタ。
   *
   * @param pid プライマリID
   * @param sid セカンダリID
   * @param headers メタデータ情報
   */
  private ContentMetadata(final String pid, final String sid, final MetadataHeaders headers) {
    primaryId = pid;
    secondaryId = sid;
    name = headers.getField(HeaderField.Name);
    description = headers.getField(HeaderField.Description);
    vendor = headers.getField(HeaderField.Vendor);
    // Only the rights issuer and the icon URI pass through UrlNormalizer; the link URI below is
    // stored exactly as read.
    rightsIssuer = UrlNormalizer.normalize(headers.getField(HeaderField.RightsIssuer));
    iconUri = UrlNormalizer.normalize(headers.getField(HeaderField.IconUri));
    linkUri = headers.getField(HeaderField.LinkUri);
    bitRate = headers.getField(HeaderField.BitRate);
    split = headers.getField(HeaderField.Split);
    // packageId is declared at the end of the class but is a final field, so this constructor must
    // still assign it.
    packageId = headers.getField(HeaderField.PackageId);
  }

  /**
   * コンテントメタデータを引数の {@link ContentInfo} の内容で初期化するコンストラクタ。
   *
   * @param content 初期化情報
   */
  public ContentMetadata(final ContentInfo content) {
    // The content location is used as the secondary ID.
    this(content.contentId, content.contentLocation, content.headers);
  }

  /**
   * コンテントメタデータを MetadataInputStream の内容で初期化するコンストラクタ。
   *
   * @param in 初期化情報
   */
  public ContentMetadata(final MetadataInputStream in) {
    // The stream's content location is used as the secondary ID.
    this(in.contentId, in.contentLocation, in.getHeaders());
  }

  /**
   * パッケージIDを取得する。
   *
   * @return パッケージID。無い場合はセカンダリID
   */
  public final String getPackageIdOrDefault() {
    // With no PackageId header, packageId is null and the secondary ID is returned instead.
    return packageId != null ? packageId : secondaryId;
  }

  /** パッケージID */
  private final String packageId;
}
