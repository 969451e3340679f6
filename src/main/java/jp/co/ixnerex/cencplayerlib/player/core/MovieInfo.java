/*
 * Holds what is needed to play one title: a license URL, media URL, content type and DRM UUID for
 * each of the main, cast receiver and TV variants, plus artwork, offline row id and offline key
 * data. Instances pass between components as a Parcelable, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The license URLs, title and content
 * types are fixed at construction; artwork and key data are set later through chaining setters.
 * equals compares the fields one by one, with key data compared by content.
 */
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

    //Licence server URL of the media
    public final String mediaLicenseUrl;

    //Licence server URL for the cast receiver
    public final String castLicenseUrl;

    //Licence server URL of the AndroidTV source
    public final String tvLicenseUrl;

    //Licence custom data for the cast receiver
    public final String castLicenseCustomData;

    //Media URL
    public String mediaUrl;

    //Media URL for the cast receiver
    public String castMediaUrl;

    //Media URL of the AndroidTV source
    public String tvMediaUrl;

    //Content type of the media (C.TYPE_*)
    public final int contentType;

    //Content type for the cast receiver (C.TYPE_*)
    public final int castContentType;

    //Content type of the AndroidTV source (C.TYPE_*)
    public final int tvContentType;

    //Thumbnail image URL
    public String thumbnailImageUrl;

    //Thumbnail image width
    public int thumbnailWidth;

    //Thumbnail image height
    public int thumbnailHeight;

    //Buffered ms needed before the quality goes up
    public int minDurationForQualityIncreaseMs;

    //Buffered ms below which the quality goes down
    public int maxDurationForQualityDecreaseMs;

    //Initial bitrate estimate
    public int maxInitialBitrate;

    //Poster image URL
    public String posterUrl;

    //Poster image width
    public int posterWidth;

    //Poster image height
    public int posterHeight;

    //URL opened when the player closes
    public String onCloseUrl;

    //MIME type of the media for the cast receiver
    public String castMimeType;

    //UUID
    public UUID drmUuidPrimary;

    //UUID
    public UUID drmUuidSecondary;

    //UUID
    public UUID drmUuidThird;

    //Offline library row id, -1 when not offline
    public int libraryId;

    //Universal name of the offline item
    public String offlineUniversalName;

    //Widevine offline keySetId
    public byte[] keyData;

    /**
     * All strings are empty, contentType, castContentType and tvContentType are 3, and every UUID is C.UUID_NIL.
     */
    public MovieInfo() {
        this("", "", "", "", "", "", "", "");
    }

    /**
     * The order of arguments is not the order of the fields: castLicenseCustomData comes third,
     * before mediaUrl, and the cast and TV pairs follow; since all are strings, swapping two still
     * compiles.
     */
    private MovieInfo(String title, String mediaLicenseUrl, String castLicenseCustomData, String mediaUrl,
                     String castLicenseUrl, String castMediaUrl, String tvLicenseUrl, String tvMediaUrl) {
        // Fills each content type with 3 and each UUID with C.UUID_NIL, then goes on to the full
        // constructor.
        this(title, mediaLicenseUrl, castLicenseCustomData, mediaUrl, 3, C.UUID_NIL, castLicenseUrl, castMediaUrl, 3,
                C.UUID_NIL, tvLicenseUrl, tvMediaUrl, 3, C.UUID_NIL);
    }

    /**
     * MovieInfo Primaryコンストラクタ
     */
    public MovieInfo(String title, String mediaLicenseUrl, String castLicenseCustomData, String mediaUrl,
                     int contentType, UUID uuidPrimary, String castLicenseUrl, String castMediaUrl,
                     int castContentType, UUID uuidSecondary) {
        // tvLicenseUrl and tvMediaUrl default to "", tvContentType to 3 and the third UUID to C.UUID_NIL.
        this(title, mediaLicenseUrl, castLicenseCustomData, mediaUrl, contentType, uuidPrimary, castLicenseUrl, castMediaUrl,
                castContentType, uuidSecondary, "", "", 3, C.UUID_NIL);
    }

    /**
     * MovieInfo Primaryコンストラクタ
     */
    public MovieInfo(String title, String mediaLicenseUrl, String castLicenseCustomData, String mediaUrl,
                     int contentType, UUID uuidPrimary, String castLicenseUrl, String castMediaUrl,
                     int castContentType, UUID uuidSecondary, String tvLicenseUrl, String tvMediaUrl,
                     int tvContentType, UUID uuidThird) {
        // Every constructor but the Parcel one ends here. Artwork, cast MIME type and offline
        // fields start empty, and libraryId starts at -1.
        this.title = title;
        this.mediaLicenseUrl = mediaLicenseUrl;
        this.castLicenseCustomData = castLicenseCustomData;
        this.mediaUrl = mediaUrl;
        this.contentType = contentType;
        this.castLicenseUrl = castLicenseUrl;
        this.castMediaUrl = castMediaUrl;
        this.castContentType = castContentType;
        this.tvLicenseUrl = tvLicenseUrl;
        this.tvMediaUrl = tvMediaUrl;
        // ContentSource reads tvContentType as the content type for encrypted sources.
        this.tvContentType = tvContentType;
        // 以下初期化
        this.thumbnailImageUrl = null;
        this.thumbnailWidth = 0;
        this.thumbnailHeight = 0;
        this.posterUrl = null;
        this.posterWidth = 0;
        this.posterHeight = 0;
        this.onCloseUrl = null;
        this.castMimeType = null;
        this.drmUuidPrimary = uuidPrimary;
        this.drmUuidSecondary = uuidSecondary;
        this.drmUuidThird = uuidThird;
        // -1 marks the item as not offline; ContentSource copies this value into its keyType.
        this.libraryId = -1;
        this.offlineUniversalName = null;
        // Key data starts null; setKeyData supplies it.
        this.keyData = null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in
     * only one of the two methods shifts every later read.
     */
    protected MovieInfo(Parcel in) {
        title = in.readString();
        mediaLicenseUrl = in.readString();
        castLicenseUrl = in.readString();
        tvLicenseUrl = in.readString();
        castLicenseCustomData = in.readString();
        mediaUrl = in.readString();
        castMediaUrl = in.readString();
        tvMediaUrl = in.readString();
        contentType = in.readInt();
        castContentType = in.readInt();
        tvContentType = in.readInt();
        thumbnailImageUrl = in.readString();
        thumbnailWidth = in.readInt();
        thumbnailHeight = in.readInt();
        posterUrl = in.readString();
        posterWidth = in.readInt();
        posterHeight = in.readInt();
        onCloseUrl = in.readString();
        castMimeType = in.readString();
        // UUIDs go through Java serialization, so each comes back as a new UUID object, or as null
        // if null was written.
        drmUuidPrimary = (UUID) in.readSerializable();
        drmUuidSecondary = (UUID) in.readSerializable();
        drmUuidThird = (UUID) in.readSerializable();
        libraryId = in.readInt();
        offlineUniversalName = in.readString();
        // A length prefix comes before the key bytes, and 0 stands for null, so an empty array
        // written out comes back as null.
        int keyDataLen = in.readInt();
        if (keyDataLen > 0) {
            keyData = new byte[keyDataLen];
            // readByteArray needs an array already sized to the written length, which the prefix
            // supplies.
            in.readByteArray(keyData);
        } else {
            keyData = null;
        }
    }

    /**
     * Thumbnail image URL and size
     */
    public final MovieInfo setThumbnail(String thumbnailImageUrl, int thumbnailWidth, int thumbnailHeight) {
        // The setters return this so they can be chained after construction, as in new
        // MovieInfo(...).setPoster(...).setKeyData(...).
        this.thumbnailImageUrl = thumbnailImageUrl;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        return this;
    }

    /**
     * Widevine Offline用KeyId
     */
    public final MovieInfo setKeyData(byte[] keyData) {
        // The array is copied, so later changes to the caller's array do not reach this object;
        // null clears the key data.
        this.keyData = keyData != null ? keyData.clone() : null;
        return this;
    }

    /**
     * Poster image URL and size
     */
    public final MovieInfo setPoster(String posterUrl, int posterWidth, int posterHeight) {
        this.posterUrl = posterUrl;
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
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
        // TextUtils.equals counts two nulls as equal; Arrays.equals compares keyData by element,
        // so two instances holding copies of the same key are equal.
        return TextUtils.equals(this.title, rhs.title)
                && TextUtils.equals(this.mediaLicenseUrl, rhs.mediaLicenseUrl)
                && TextUtils.equals(this.castLicenseUrl, rhs.castLicenseUrl)
                && TextUtils.equals(this.tvLicenseUrl, rhs.tvLicenseUrl)
                && TextUtils.equals(this.castLicenseCustomData, rhs.castLicenseCustomData)
                && TextUtils.equals(this.mediaUrl, rhs.mediaUrl)
                && TextUtils.equals(this.castMediaUrl, rhs.castMediaUrl)
                && TextUtils.equals(this.tvMediaUrl, rhs.tvMediaUrl)
                && this.contentType == rhs.contentType
                && this.castContentType == rhs.castContentType
                && this.tvContentType == rhs.tvContentType
                && TextUtils.equals(this.thumbnailImageUrl, rhs.thumbnailImageUrl)
                && this.thumbnailWidth == rhs.thumbnailWidth
                && this.thumbnailHeight == rhs.thumbnailHeight
                && TextUtils.equals(this.posterUrl, rhs.posterUrl)
                && this.posterWidth == rhs.posterWidth
                && this.posterHeight == rhs.posterHeight
                && TextUtils.equals(this.onCloseUrl, rhs.onCloseUrl)
                && TextUtils.equals(this.castMimeType, rhs.castMimeType)
                && Objects.equals(this.drmUuidPrimary, rhs.drmUuidPrimary)
                && Objects.equals(this.drmUuidSecondary, rhs.drmUuidSecondary)
                && Objects.equals(this.drmUuidThird, rhs.drmUuidThird)
                && this.libraryId == rhs.libraryId
                && TextUtils.equals(this.offlineUniversalName, rhs.offlineUniversalName)
                && Arrays.equals(this.keyData, rhs.keyData);
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads back.
        dest.writeString(title);
        dest.writeString(mediaLicenseUrl);
        dest.writeString(castLicenseUrl);
        dest.writeString(tvLicenseUrl);
        dest.writeString(castLicenseCustomData);
        dest.writeString(mediaUrl);
        dest.writeString(castMediaUrl);
        dest.writeString(tvMediaUrl);
        dest.writeInt(contentType);
        dest.writeInt(castContentType);
        dest.writeInt(tvContentType);
        dest.writeString(thumbnailImageUrl);
        dest.writeInt(thumbnailWidth);
        dest.writeInt(thumbnailHeight);
        dest.writeString(posterUrl);
        dest.writeInt(posterWidth);
        dest.writeInt(posterHeight);
        dest.writeString(onCloseUrl);
        dest.writeString(castMimeType);
        dest.writeSerializable(drmUuidPrimary);
        dest.writeSerializable(drmUuidSecondary);
        dest.writeSerializable(drmUuidThird);
        dest.writeInt(libraryId);
        dest.writeString(offlineUniversalName);
        // A length is written even for null, so the reader always finds the prefix.
        if (keyData != null) {
            dest.writeInt(keyData.length);
            dest.writeByteArray(keyData);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Parcel needs this static CREATOR to rebuild instances, such as the one PlayerLauncher puts
     * into an Intent under "movie".
     */
    public static final Creator<MovieInfo> CREATOR = new Creator<MovieInfo>() {
        @Override
        public MovieInfo createFromParcel(Parcel in) {
            return new MovieInfo(in);
        }

        @Override
        public MovieInfo[] newArray(int size) {
            // Gives Parcel an array of MovieInfo whose elements start as null.
            return new MovieInfo[size];
        }
    };
}
