/*
 * Holds a parcel manifest (pmparcel.json inside a parcel directory) and lazily derives playback
 * data from it. loadManifest or createManifest sets the manifest, whose "castles" array names
 * files under parcelDir; openCastle merges those files into one MediaParcel, once in Android mode
 * (primary) and once in Google Cast mode (secondary). The load* helpers cache the castle, its
 * single media source and its metadata, and on any failure reset the whole group so the next call
 * starts over. markStable and refreshCastles edit the manifest and write it back through
 * saveManifest.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import jp.co.ixnerex.cencplayerlib.player.core.MediaParcel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentMetadata {

	private JSONObject manifest = null;
	/**
	 * Set only by loadManifest and reset to null when that load fails; createManifest leaves it
	 * alone, so markStable and the primary and secondary getters fail until a manifest has been
	 * loaded from disk.
	 */
	private String parcelDir = null;
	/**
	 * Taken from the manifest file's modification time, and set even when later validation in
	 * loadManifest fails.
	 */
	public Date lastModified = null;
	private MediaParcel primaryCastle = null;
	private JSONObject primaryInfo = null;
	public JSONObject primaryMetadata = null;
	private MediaParcel secondaryCastle = null;
	private JSONObject secondaryInfo = null;
	private JSONObject secondaryMetadata = null;

	private JSONObject thirdInfo = null;
	private JSONObject fourthInfo = null;

	private void clearPrimary() {
		primaryCastle = null;
		primaryInfo = null;
		primaryMetadata = null;
	}

	/**
	 * Checks manifest and parcelDir before the cache, so a failed loadManifest (which nulls
	 * parcelDir) also drops an already cached castle.
	 */
	private boolean loadPrimary() {
		if (null == manifest || null == parcelDir) {
			clearPrimary();
			return false;
		}

		if (null != primaryCastle) {
			return true;
		}

		primaryCastle = openCastle(MediaParcel.Mode.ANDROID);
		if (null == primaryCastle) {
			clearPrimary();
			return false;
		}

		return true;
	}

	/**
	 * Requires exactly one media source; with zero or two, clearPrimary discards the cached castle
	 * too, so the next call reopens the files.
	 */
	private boolean loadPrimaryInfo() {
		if (!loadPrimary()) {
			return false;
		}

		if (null != primaryInfo) {
			return true;
		}

		final JSONArray mediaSources = primaryCastle.mediaSources;
		if (null == mediaSources || 1 != mediaSources.length()) {
			clearPrimary();
			return false;
		}

		primaryInfo = mediaSources.optJSONObject(0);
		if (null == primaryInfo) {
			clearPrimary();
			return false;
		}

		return true;
	}

	private void clearSecondary() {
		secondaryCastle = null;
		secondaryInfo = null;
		secondaryMetadata = null;

		thirdInfo = null;
		fourthInfo = null;
	}

	private boolean loadSecondary() {
		if (null == manifest || null == parcelDir) {
			clearSecondary();
			return false;
		}

		if (null != secondaryCastle) {
			return true;
		}

		secondaryCastle = openCastle(MediaParcel.Mode.GOOGLE_CAST);
		if (null == secondaryCastle) {
			clearSecondary();
			return false;
		}

		return true;
	}

	private boolean loadSecondaryInfo() {
		if (!loadSecondary()) {
			return false;
		}

		if (null != secondaryInfo) {
			return true;
		}

		final JSONArray mediaSources = secondaryCastle.mediaSources;
		if (null == mediaSources || 1 != mediaSources.length()) {
			clearSecondary();
			return false;
		}

		secondaryInfo = mediaSources.optJSONObject(0);
		if (null == secondaryInfo) {
			clearSecondary();
			return false;
		}

		return true;
	}

	private boolean loadSecondaryMetadata() {
		if (!loadSecondary()) {
			return false;
		}

		if (null != secondaryMetadata) {
			return true;
		}

		secondaryMetadata = secondaryCastle.metadata;

		return true;
	}

	/**
	 * Joins each castle name onto parcelDir and merges the files in manifest order by the given
	 * mode, e.g. parcelDir "/p" with castles ["a.json","b.json"] gives "/p/a.json" and
	 * "/p/b.json"; returns null when the list is missing or empty or the merge fails.
	 */
	public MediaParcel openCastle(int type) {
		if (null == parcelDir) {
			return null;
		}

		final JSONArray castles = manifest.optJSONArray("castles");
		if (null == castles || 0 == castles.length()) {
			return null;
		}

		final String[] files = new String[castles.length()];
		for (int k = 0; k < castles.length(); k++) {
			files[k] = parcelDir + "/" + castles.optString(k);
		}

		final MediaParcel castle = new MediaParcel();
		if (!castle.mergeFromFilesByMode(files, type)) {
			return null;
		}

		return castle;
	}

	/**
	 * Replaces any existing status and writes the manifest back to the directory it was loaded
	 * from.
	 */
	public boolean markStable() {
		if (null == manifest || null == parcelDir) {
			return false;
		}

		try {
			manifest.remove("status");
			manifest.put("status", "stable");
		} catch (final JSONException e) {
			e.printStackTrace();
			return false;
		}

		return saveManifest(parcelDir);
	}

	/**
	 * Takes the directory as an argument, so a manifest built by createManifest can be written to
	 * any directory; it overwrites pmparcel.json with JSON indented by two spaces, encoded in the
	 * platform default charset.
	 */
	public boolean saveManifest(String parcelDir) {
		if (null == manifest) {
			return false;
		}

		final String manifestPath = parcelDir + "/pmparcel.json";
		final byte[] mbytes;
		try {
			final String mstring = manifest.toString(2);
			mbytes = mstring.getBytes();
		} catch (final JSONException e) {
			e.printStackTrace();
			return false;
		}

		try (final FileOutputStream output = new FileOutputStream(manifestPath)) {
			output.write(mbytes);
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Replaces only the in-memory manifest, without touching parcelDir or the cached castles; when
	 * stable is false no status key is written, so isStable reports false.
	 */
	public boolean createManifest(boolean stable, JSONArray castles) {
		manifest = new JSONObject();

		try {
			manifest.put("$schema", "http://schema.parcel.example/media/parcel/180712/schema#");
			if (stable) {
				manifest.put("status", "stable");
			}
			manifest.put("castles", castles);
		} catch (final JSONException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * A missing "$schema" or "status" key makes getString throw, which is caught and reported as
	 * false.
	 */
	public boolean isStable() {
		try {
			if ("http://schema.parcel.example/media/parcel/180712/schema#"
					.equals(null == manifest ? null : manifest.getString("$schema"))) {
				if ("stable".equals(manifest.getString("status"))) {
					return true;
				}
			}
			return false;
		} catch (final JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Any failure nulls parcelDir again, leaving the object unusable for castle loading even if
	 * manifest was already replaced.
	 */
	public boolean loadManifest(String parcelDir) {
		this.parcelDir = parcelDir;

		final String manifestPath = parcelDir + "/pmparcel.json";

		final File mfobj = new File(manifestPath);
		if (!mfobj.exists()) {
			this.parcelDir = null;
			return false;
		}
		lastModified = new Date(mfobj.lastModified());

		final String mstring;
		try (final FileInputStream input = new FileInputStream(mfobj)) {
			final int msize = input.available();
			final byte[] mbytes = new byte[msize];
			input.read(mbytes, 0, msize);
			mstring = new String(mbytes);
		} catch (final Exception e) {
			e.printStackTrace();
			this.parcelDir = null;
			return false;
		}

		try {
			manifest = new JSONObject(mstring);

			// Only the three known keys are checked and only when present: unknown keys are
			// ignored and a manifest without "status" still loads; getJSONArray throws when
			// "castles" is not an array, which the catch turns into false.
			for (final Iterator<String> k = manifest.keys(); k.hasNext(); ) {
				final String key = k.next();
				switch (key) {
					case "$schema": {
						if (!"http://schema.parcel.example/media/parcel/180712/schema#"
								.equals(manifest.getString(key))) {
							this.parcelDir = null;
							return false;
						}
						continue;
					}
					case "status": {
						if (!"stable".equals(manifest.getString(key)) &&
								!"in_progress".equals(manifest.getString(key))) {
							this.parcelDir = null;
							return false;
						}
						continue;
					}
					case "castles": {
						if (null == manifest.getJSONArray(key)) {
							this.parcelDir = null;
							return false;
						}
						continue;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.parcelDir = null;
			return false;
		}

		return true;
	}

	public String getIdentity(String name) {
		if (!hasIdentity()) {
			return null;
		}

		// optString yields an empty string when the identity has no such name.
		return primaryInfo.optJSONObject("identity").optString(name);
	}

	public JSONArray getCastles() {
		return manifest.optJSONArray("castles");
	}

	/**
	 * Returns null only when the primary castle can't be loaded or has no metadata; a missing key
	 * yields "".
	 */
	public String getPrimaryText(String name) {
		if (!loadPrimaryMetadata() || null == primaryMetadata) {
			return null;
		}

		String text = primaryMetadata.optString(name);
		switch (name) {
			case "thumbnail_url":
			case "poster_url":
				// URL keys keep just the first part returned by StorageUtils.splitUri, or "" when
				// it is null.
				String[] files = StorageUtils.splitUri(text);
				text = (null != files[0] ? files[0] : "");
				break;
			case "title":
			case "subtitle":
			case "content_vendor":
			case "content_description":
				// Text keys prefer the entry for the device language, e.g. with language "ja" and
				// "title~i18n": {"ja": "..."} that value wins; an absent or empty entry falls back
				// to the plain value.
				final String lang = Locale.getDefault().getLanguage();
				final JSONObject i18n = primaryMetadata.optJSONObject(name + "~i18n");
				if (null != i18n && !TextUtils.isEmpty(i18n.optString(lang))) {
					text = i18n.optString(lang);
				}
		}
		return text;
	}

	/**
	 * Rebuilds the castle list from the current one; every listed file must exist and parse with a
	 * non-empty schema, otherwise it returns false with the manifest unchanged.
	 */
	public boolean refreshCastles() {
		final JSONArray loaded = getCastles();
		if (null == loaded) {
			return false;
		}

		final JSONArray refresh = new JSONArray();

		//noinspection ConstantConditions
		final String[] files = new String[loaded.length()];
		// An empty castle list counts as failure rather than an empty refresh.
		if (0 == files.length) {
			return false;
		}

		for (int i = 0; i < files.length; i++) {
			final String filename = loaded.optString(i);
			if (TextUtils.isEmpty(filename)) {
				return false;
			}

			final String filepath = parcelDir + '/' + filename;
			if (!new File(filepath).exists()) {
				return false;
			}

			final MediaParcel castle = new MediaParcel();
			final String parcel = MediaParcel.readFile(filepath);
			if (null == parcel || !castle.parseJson(parcel)) {
				return false;
			}

			final String schema = castle.schema;
			if (TextUtils.isEmpty(schema)) {
				return false;
			}
			// When the first castle is not a renewed castle, "renewed.json" is put in front, e.g.
			// ["base.json","extra.json"] becomes ["renewed.json","base.json","extra.json"].
			if (0 == i && !schema.equals("http://schema.vendor.example/media/parcel/180712/schema#renewedCastle")) {
				refresh.put("renewed.json");
			}

			refresh.put(filename);
		}

		try {
			manifest.remove("castles");
			manifest.put("castles", refresh);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		return saveManifest(parcelDir);
	}

	/**
	 * Same rules as getPrimaryText, but read from the Google Cast mode metadata.
	 */
	public String getSecondaryText(String name) {
		if (!loadSecondaryMetadata() || null == secondaryMetadata) {
			return null;
		}

		String text = secondaryMetadata.optString(name);
		switch (name) {
			case "thumbnail_url":
			case "poster_url":
				String[] files = StorageUtils.splitUri(text);
				text = (null != files[0] ? files[0] : "");
				break;
			case "title":
			case "subtitle":
			case "content_vendor":
			case "content_description":
				final String lang = Locale.getDefault().getLanguage();
				final JSONObject i18n = secondaryMetadata.optJSONObject(name + "~i18n");
				if (null != i18n && !TextUtils.isEmpty(i18n.optString(lang))) {
					text = i18n.optString(lang);
				}
		}

		return text;
	}

	/**
	 * When getMediaUrl returns null the contains call throws, and the catch turns that into false.
	 */
	public boolean isVideoSource() {
		try {
			final String mediaUrl = getMediaUrl();
			return mediaUrl.contains("../../../video/");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The has check separates an absent key (null) from a stored zero; optLong gives 0 for a value
	 * that isn't numeric.
	 */
	public Long getSecondaryLong(String name) {
		if (!loadSecondaryMetadata() || null == secondaryMetadata) {
			return null;
		}

		if (secondaryMetadata.has(name)) {
			return secondaryMetadata.optLong(name);
		}

		return null;
	}

	public boolean hasIdentity() {
		if (!loadPrimaryInfo()) {
			return false;
		}

		return null != primaryInfo.optJSONObject("identity");
	}

	/**
	 * May return true while primaryMetadata is still null when the castle has no metadata, which
	 * is why callers test the field as well.
	 */
	public boolean loadPrimaryMetadata() {
		if (!loadPrimary()) {
			return false;
		}

		if (null != primaryMetadata) {
			return true;
		}

		primaryMetadata = primaryCastle.metadata;
		return true;
	}

	public String getSecondaryMediaUrl() {
		if (!loadSecondaryInfo()) {
			return null;
		}

		return secondaryInfo.optString("media_url");
	}

	public String getSecondaryMediaType() {
		if (!loadSecondaryInfo()) {
			return null;
		}

		return secondaryInfo.optString("media_type");
	}

	public String getSecondaryLicenseUrl() {
		if (!loadSecondaryInfo()) {
			return null;
		}

		return secondaryInfo.optString("license_url");
	}

	public String getMediaUrl() {
		if (!loadPrimaryInfo()) {
			return null;
		}

		final String mediaUrl = primaryInfo.optString("media_url");
		// Normalises a missing URL to "", so null here means only that the primary media source
		// could not be loaded.
		return TextUtils.isEmpty(mediaUrl) ? "" : mediaUrl;
	}

	public String getMediaType() {
		if (!loadPrimaryInfo()) {
			return null;
		}

		return primaryInfo.optString("media_type");
	}

	public String getLicenseUrl() {
		if (!loadPrimaryInfo()) {
			return null;
		}

		return primaryInfo.optString("license_url");
	}

	public Long getLicenseUrlExpiry() {
		if (!loadPrimaryInfo()) {
			return null;
		}

		// Passes null to StorageUtils.parseDateMillis when the expiry key is absent.
		return StorageUtils.parseDateMillis(primaryInfo.has("license_url_expires_at") ? primaryInfo.optString("license_url_expires_at") : null);
	}

	public String getLicenseRetakeUrl() {
		if (!loadPrimaryInfo()) {
			return null;
		}

		return primaryInfo.optString("license_retake_url");
	}

	public boolean hasSecondaryMetadata() {
		if (!loadSecondaryMetadata()) {
			return false;
		}

		return null != secondaryMetadata;
	}
}
