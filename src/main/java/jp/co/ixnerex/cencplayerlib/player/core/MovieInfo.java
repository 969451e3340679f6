package jp.co.ixnerex.cencplayerlib.player.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/**
 *  動画情報コンテナ
 */
public final class MovieInfo implements Parcelable {

    //動画タイトル
    public final String title;

    //動画説明
    public final String description;

    //サムネイル画像Url
    public final String thumbnailUrl;

    //m3u8 content url
    public final String contentUri;

    //Play-rady Dash MPD url
    public final String licenseUrl;

    //音声言語
    public String audioLang;

    //字幕言語
    public String subtitleLang;

    //ライセンスサーバーURL
    public String drmUrl;

    //画像ファイル横幅
    public final int width;

    //画像ファイル縦幅
    public final int height;

    //ビットレート
    public final int bitrate;

    //字幕テキストファイルURL
    public String textTrack;

    //字幕トラックセグメントbegin
    public int trackStart;

    //字幕トラックセグメントend
    public int trackEnd;

    //フレームレート
    public int frameRate;

    //デコーダ対応範囲
    public int codecFlags;

    //画像ファイル総数
    public int sampleCount;

    //LiveUIオーバーレイテキスト
    public String overlayText;

    //LiveUIチャプター数
    public int chapter;

    //LiveUIエンドチャプター数
    public int chapterCount;

    //付加情報
    public String extraOne;

    //付加情報
    public String extraTwo;

    //UUID
    public UUID drmUuidPrimary;

    //UUID
    public UUID drmUuidSecondary;

    //UUID
    public UUID drmUuidThird;

    //ライセンス鍵タイプ
    public int drmMode;

    //Authorizationヘッダーのトークン
    public String authToken;

    //Widevine offline keySetId
    public byte[] keyData;

    /**
     * All strings are empty, width, height and bitrate are 3, and every UUID is C.UUID_NIL.
     */
    public MovieInfo() {
        this("", "", "", "", "", "", "", "");
    }

    /**
     * The arguments are passed in a different order from the full constructor's parameters, so
     * positions must be matched by name, not by index.
     */
    private MovieInfo(String title, String description, String licenseUrl, String audioLang,
                     String thumbnailUrl, String subtitleLang, String contentUrl, String drmUrl) {
        this(title, description, licenseUrl, audioLang, 3, C.UUID_NIL, thumbnailUrl, subtitleLang, 3,
                C.UUID_NIL, contentUrl, drmUrl, 3, C.UUID_NIL);
    }

    /**
     * MovieInfo Primaryコンストラクタ
     */
    public MovieInfo(String title, String description, String licenseUrl, String audioLang,
                     int width, UUID uuidPrimary, String thumbnailUrl, String subtitleLang,
                     int height, UUID uuidSecondary) {
        // contentUri and drmUrl default to "", bitrate to 3 and the third UUID to C.UUID_NIL.
        this(title, description, licenseUrl, audioLang, width, uuidPrimary, thumbnailUrl, subtitleLang,
                height, uuidSecondary, "", "", 3, C.UUID_NIL);
    }

    /**
     * MovieInfo Primaryコンストラクタ
     */
    public MovieInfo(String title, String description, String licenseUrl, String audioLang,
                     int width, UUID uuidPrimary, String thumbnailUrl, String subtitleLang,
                     int height, UUID uuidSecondary, String contentUrl, String dashUrl,
                     int flag, UUID uuidThird) {
        this.title = title;
        this.description = description;
        this.licenseUrl = licenseUrl;
        this.audioLang = audioLang;
        this.width = width;
        this.thumbnailUrl = thumbnailUrl;
        this.subtitleLang = subtitleLang;
        this.height = height;
        this.contentUri = contentUrl;
        this.drmUrl = dashUrl;
        // flag is stored as bitrate. ContentSource reads bitrate as the content type for encrypted
        // sources.
        this.bitrate = flag;
        // 以下初期化
        this.textTrack = null;
        this.trackStart = 0;
        this.trackEnd = 0;
        this.overlayText = null;
        this.chapter = 0;
        this.chapterCount = 0;
        this.extraOne = null;
        this.extraTwo = null;
        this.drmUuidPrimary = uuidPrimary;
        this.drmUuidSecondary = uuidSecondary;
        this.drmUuidThird = uuidThird;
        // -1 until set from outside. ContentSource copies it as keyType.
        this.drmMode = -1;
        this.authToken = null;
        this.keyData = null;
    }

    /**
     * The read order must match writeToParcel field for field. A new field has to be added at the
     * same position in both methods.
     */
    protected MovieInfo(Parcel in) {
        title = in.readString();
        description = in.readString();
        thumbnailUrl = in.readString();
        contentUri = in.readString();
        licenseUrl = in.readString();
        audioLang = in.readString();
        subtitleLang = in.readString();
        drmUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        bitrate = in.readInt();
        textTrack = in.readString();
        trackStart = in.readInt();
        trackEnd = in.readInt();
        overlayText = in.readString();
        chapter = in.readInt();
        chapterCount = in.readInt();
        extraOne = in.readString();
        extraTwo = in.readString();
        drmUuidPrimary = (UUID) in.readSerializable();
        drmUuidSecondary = (UUID) in.readSerializable();
        drmUuidThird = (UUID) in.readSerializable();
        drmMode = in.readInt();
        authToken = in.readString();
        // The length prefix is 0 for null, so an empty array, like any non-positive length, comes
        // back as null.
        int keyDataLen = in.readInt();
        if (keyDataLen > 0) {
            keyData = new byte[keyDataLen];
            // The array is sized to the written length, which readByteArray requires.
            in.readByteArray(keyData);
        } else {
            keyData = null;
        }
    }

    /**
     * WebVTT URL及びタイムタグ指定あり
     */
    public final MovieInfo setTextTrack(String textTrack, int trackStart, int trackEnd) {
        this.textTrack = textTrack;
        this.trackStart = trackStart;
        this.trackEnd = trackEnd;
        return this;
    }

    /**
     * Widevine Offline用KeyId
     */
    public final MovieInfo setKeyData(byte[] keyData) {
        // The array is copied, so later changes to the caller's array do not affect this object.
        this.keyData = keyData != null ? keyData.clone() : null;
        return this;
    }

    /**
     * Live UIオーバーレイテキスト
     */
    public final MovieInfo setOverlay(String overlayText, int chapter, int chapterCount) {
        this.overlayText = overlayText;
        this.chapter = chapter;
        this.chapterCount = chapterCount;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof MovieInfo)) {
            return false;
        }
        MovieInfo rhs = (MovieInfo) obj;
        // TextUtils.equals treats two nulls as equal. keyData is compared by content.
        return TextUtils.equals(this.title, rhs.title)
                && TextUtils.equals(this.description, rhs.description)
                && TextUtils.equals(this.thumbnailUrl, rhs.thumbnailUrl)
                && TextUtils.equals(this.contentUri, rhs.contentUri)
                && TextUtils.equals(this.licenseUrl, rhs.licenseUrl)
                && TextUtils.equals(this.audioLang, rhs.audioLang)
                && TextUtils.equals(this.subtitleLang, rhs.subtitleLang)
                && TextUtils.equals(this.drmUrl, rhs.drmUrl)
                && this.width == rhs.width
                && this.height == rhs.height
                && this.bitrate == rhs.bitrate
                && TextUtils.equals(this.textTrack, rhs.textTrack)
                && this.trackStart == rhs.trackStart
                && this.trackEnd == rhs.trackEnd
                && TextUtils.equals(this.overlayText, rhs.overlayText)
                && this.chapter == rhs.chapter
                && this.chapterCount == rhs.chapterCount
                && TextUtils.equals(this.extraOne, rhs.extraOne)
                && TextUtils.equals(this.extraTwo, rhs.extraTwo)
                && Objects.equals(this.drmUuidPrimary, rhs.drmUuidPrimary)
                && Objects.equals(this.drmUuidSecondary, rhs.drmUuidSecondary)
                && Objects.equals(this.drmUuidThird, rhs.drmUuidThird)
                && this.drmMode == rhs.drmMode
                && TextUtils.equals(this.authToken, rhs.authToken)
                && Arrays.equals(this.keyData, rhs.keyData);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumbnailUrl);
        dest.writeString(contentUri);
        dest.writeString(licenseUrl);
        dest.writeString(audioLang);
        dest.writeString(subtitleLang);
        dest.writeString(drmUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(bitrate);
        dest.writeString(textTrack);
        dest.writeInt(trackStart);
        dest.writeInt(trackEnd);
        dest.writeString(overlayText);
        dest.writeInt(chapter);
        dest.writeInt(chapterCount);
        dest.writeString(extraOne);
        dest.writeString(extraTwo);
        // UUIDs go through Java serialization, and null values are written as well.
        dest.writeSerializable(drmUuidPrimary);
        dest.writeSerializable(drmUuidSecondary);
        dest.writeSerializable(drmUuidThird);
        dest.writeInt(drmMode);
        dest.writeString(authToken);
        // An empty keyData is written as length 0 only, so it reads back as null.
        if (keyData != null) {
            dest.writeInt(keyData.length);
            dest.writeByteArray(keyData);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Parcelable requires this CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<MovieInfo> CREATOR = new Creator<MovieInfo>() {
        @Override
        public MovieInfo createFromParcel(Parcel in) {
            return new MovieInfo(in);
        }

        @Override
        public MovieInfo[] newArray(int size) {
            return new MovieInfo[size];
        }
    };
}
