/*
 * Static helpers for an offline download feature. They cover progress and size text, several date
 * formats, notification posting spaced at least 100 ms apart, and copying, moving, deleting and
 * sizing directories. They also classify storage volumes, detect media and MIME types, read the
 * network type, handle the user agent and fetch a server clock. The only shared mutable state is
 * lastNotificationTime, guarded by NOTIFICATION_LOCK. moveDirectory chains ensureDirectory,
 * copyDirectoryContents (which calls md5File) and deletePath. Every storage query builds on
 * getStorageMap. getUserAgent reads what saveUserAgent stored, falling back to a resource string
 * until saveUserAgent has run once.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.drm.android.identity.AppIdStore;
import jp.co.ixnerex.drm.android.identity.UserAgentBuilder;

public class StorageUtils {
	/**
	 * Integer codes returned by getNetworkType; ALL holds the five codes in ascending order, and
	 * the protected constructor keeps the holder from being instantiated outside its package or
	 * subclasses.
	 */
	public static final class NetworkType {
		public static final int NOT_CONNECTED = 1;
		public static final int MOBILE = 2;
		public static final int WIFI = 3;
		public static final int WIMAX = 4;
		public static final int LTE = 5;

		private static final int[] ALL = new int[] { NOT_CONNECTED, MOBILE,
				WIFI, WIMAX, LTE };

		protected NetworkType() {
		}
	}

	/**
	 * Result of detectMediaType; OTHER covers every type that is neither MPD nor WSDCF.
	 */
	public enum MediaType {
		MPD, WSDCF, OTHER
	}

	private static final String TAG = StorageUtils.class.getSimpleName();

	/**
	 * Date-only patterns for parseDateMillis, which tries only the pattern whose length equals the
	 * input's, so an eight-character input is read only with yyyyMMdd and a four-character one
	 * only with yyyy.
	 */
	private static final String[] DATE_ONLY_PATTERNS = { "yyyy-MM-dd",
			"yyyyMMdd", "yyyy-MM", "yyyy" };

	/**
	 * Used below API 24. The Z letter reads offsets such as +0900 or zone names, which is why
	 * parseDateMillis rewrites a trailing literal Z to UTC first. Within each date form the
	 * patterns run from most to least precise.
	 */
	private static final String[] DATE_TIME_PATTERNS_OFFSET_Z = {
			"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ",
			"yyyy-MM-dd'T'HHZ", "yyyyMMdd'T'HH:mm:ssZ", "yyyyMMdd'T'HH:mmZ",
			"yyyyMMdd'T'HHZ", "yyyy-MM'T'HH:mm:ssZ", "yyyy-MM'T'HH:mmZ",
			"yyyy-MM'T'HHZ", "yyyy'T'HH:mm:ssZ", "yyyy'T'HH:mmZ", "yyyy'T'HHZ" };

	/**
	 * Used on API 24 and later, where the X letter reads ISO 8601 offsets including a literal Z,
	 * so no rewriting is needed.
	 */
	private static final String[] DATE_TIME_PATTERNS_OFFSET_X = {
			"yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mmX",
			"yyyy-MM-dd'T'HHX", "yyyyMMdd'T'HH:mm:ssX", "yyyyMMdd'T'HH:mmX",
			"yyyyMMdd'T'HHX", "yyyy-MM'T'HH:mm:ssX", "yyyy-MM'T'HH:mmX",
			"yyyy-MM'T'HHX", "yyyy'T'HH:mm:ssX", "yyyy'T'HH:mmX", "yyyy'T'HHX" };

	/**
	 * Returns current/total as a percentage capped at 100, for example 150 of 100 gives 100; a
	 * zero total gives 0 instead of dividing by zero.
	 */
	public static double percentage(long current, long total) {
		if (0 == total)
			return 0;

		final double percent = ((double) current / total) * 100;
		return 100 < percent ? 100 : percent;
	}

	public static int roundedPercentage(long current, long total,
			int roundingPrecision) {
		// The cast truncates before the integer division, so the result rounds down to a multiple
		// of the step: 37.9% with precision 5 gives 37/5*5 = 35. A precision of 0 throws
		// ArithmeticException.
		return (int) percentage(current, total) / roundingPrecision
				* roundingPrecision;
	}

	/**
	 * Below 1024 prints plain bytes. KB is rounded half-up to a whole number (1536 gives 2KB), MB
	 * uses num decimals (1572864 with num 1 gives 1.5MB), and GB uses num decimals but at least
	 * one. Going through String.valueOf keeps the double's binary expansion out of the BigDecimal.
	 */
	public static String formatBytes(long size, int num) {
		if (size < 1024) {
			return size + "B";
		}

		if (size < 1024 * 1024) {
			return new BigDecimal(String.valueOf(((double) size) / 1024))
					.setScale(0, RoundingMode.HALF_UP).toPlainString() + "KB";
		}

		if (size < 1024 * 1024 * 1024) {
			return new BigDecimal(String.valueOf(((double) size) / 1024 / 1024))
					.setScale(num, RoundingMode.HALF_UP).toPlainString() + "MB";
		}

		return new BigDecimal(
				String.valueOf(((double) size) / 1024 / 1024 / 1024)).setScale(
				0 == num ? 1 : num, RoundingMode.HALF_UP).toPlainString()
				+ "GB";
	}

	/**
	 * remaining is in seconds and leftover seconds are dropped. For example, 90061 gives 1501
	 * minutes, then m = 1 and 25 hours, then h = 1 and 1 day, so the days-hours-minutes string is
	 * filled with 1, 1, 1.
	 */
	public static String formatRemainingTime(Context context, long remaining) {
		long s = remaining;

		s /= 60;
		if (s < 60)
			return String
					.format(context
							.getString(AppResources.StringIds.offline_status_remaining_minutes),
							s);

		long m = s % 60;
		s /= 60;
		if (s < 24)
			return String
					.format(context
							.getString(AppResources.StringIds.offline_status_remaining_hours_minutes),
							s, m);

		long h = (s % 24);
		s /= 24;
		return String
				.format(context
						.getString(AppResources.StringIds.offline_status_remaining_days_hours_minutes),
						s, h, m);
	}

	/**
	 * Writes the stamp layout that parseDateTime and formatDisplayDateOrTime read back, with
	 * milliseconds and a numeric zone offset.
	 */
	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z",
				Locale.getDefault()).format(date);
	}

	/**
	 * Returns null both for empty input and for text that does not match the formatDateTime
	 * layout.
	 */
	public static Date parseDateTime(String datetime) {
		if (TextUtils.isEmpty(datetime))
			return null;

		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z",
					Locale.getDefault()).parse(datetime);
		} catch (Exception x) {
			x.printStackTrace();
		}
		return null;
	}

	/**
	 * InterruptedException clears the thread's interrupt status, and this method only prints the
	 * exception, so callers cannot see that an interrupt happened.
	 */
	public static void sleepQuietly(long msec) {
		try {
			Thread.sleep(msec);
		} catch (InterruptedException x) {
			x.printStackTrace();
		}
	}

	/**
	 * Guards lastNotificationTime, which holds the monotonic milliseconds (nanoTime / 1000000) at
	 * which the last notify or cancel finished.
	 */
	private static final Object NOTIFICATION_LOCK = new Object();
	private static long lastNotificationTime = 0;

	public static void cancelNotification(Context context, int id) {
		// Passing false means a cancel that arrives too soon waits instead of being dropped.
		postNotificationThrottled(context, id, null, false);
	}

	public static void showNotification(Context context, int id,
			Notification notification) {
		postNotificationThrottled(context, id, notification, false);
	}

	/**
	 * Keeps at least 100 ms between notification calls. It sleeps while holding the lock, so
	 * concurrent callers queue behind each other. With ignoreTooNearRequest, a call under 50 ms
	 * after the last one is dropped, while one at 70 ms sleeps 30 ms. A null notification cancels
	 * id.
	 */
	public static void postNotificationThrottled(Context context, int id,
			Notification notification, boolean ignoreTooNearRequest) {
		synchronized (NOTIFICATION_LOCK) {
			long delta = (System.nanoTime() / 1000000) - lastNotificationTime;
			if (delta < 100) {
				long toWait = 100 - delta;
				if (ignoreTooNearRequest && delta < 50) {
					// Too close to the previous request: give up
					return;
				} else {
					StorageUtils.sleepQuietly(toWait);
				}
			}

			if (null != notification) {
				NotificationManagerCompat.from(context.getApplicationContext())
						.notify(id, notification);
			} else {
				NotificationManagerCompat.from(context.getApplicationContext())
						.cancel(id);
			}

			// Stamped after posting, so the spacing is measured from when the previous call
			// finished.
			lastNotificationTime = (System.nanoTime() / 1000000);
		}
	}

	/**
	 * Uses default importance; below API 26 channels do not exist and nothing is done.
	 */
	public static void ensureNotificationChannel(Context context,
			String channelId, String channelName) {
		if (26 <= Build.VERSION.SDK_INT) {
			createNotificationChannel(context, channelId, channelName,
					NotificationManager.IMPORTANCE_DEFAULT);
		}
	}

	public static void createNotificationChannel(Context context,
			String channelId, String channelName, int importance) {
		if (26 <= Build.VERSION.SDK_INT) {
			NotificationChannel notificationChannel = new NotificationChannel(
					channelId, channelName, importance);

			// Vibration is turned off on the channel before it is registered, since the platform
			// fixes most channel settings once it is created.
			notificationChannel.enableVibration(false);

			NotificationManager notificationManager = context
					.getSystemService(NotificationManager.class);
			if (null != notificationManager) {
				notificationManager
						.createNotificationChannel(notificationChannel);
			}
		}
	}

	/**
	 * Deletes depth-first because File.delete only removes empty directories. Any failed delete
	 * throws, which deletePath turns into false. A missing target returns quietly, and a null
	 * listing throws NullPointerException, which deletePath also reports as false.
	 */
	private static void deleteRecursively(File target) throws Exception {
		if (!target.exists())
			return;

		if (target.isDirectory()) {
			File[] children = target.listFiles();
			for (File entry : children) {
				deleteRecursively(entry);
			}
		}

		if (!target.delete())
			throw new Exception();
	}

	public static boolean isEnabled() {
		return false;
	}

	public static boolean hasExternalStorage(Context context) {
		// True when getStorageMap holds a removable volume that is mounted and present.
		return 0 != detectStorageKind(context);
	}

	/**
	 * Copies recursively into destination. A destination file whose MD5 equals the source is
	 * skipped, so a repeated move after a partial copy does not copy it again; other files are
	 * overwritten. Returns false at the first failure and leaves the files already copied in
	 * place.
	 */
	private static boolean copyDirectoryContents(File source,
			String destination) {
		for (File entry : source.listFiles()) {
			String newFilePath = destination + "/" + entry.getName();

			if (entry.isDirectory()) {
				ensureDirectory(newFilePath);

				if (!copyDirectoryContents(entry, newFilePath)) {
					return false;
				}
			} else {
				if (new File(newFilePath).exists()) {
					String sourceDigest = md5File(entry.getAbsolutePath());
					String targerDigest = md5File(newFilePath);
					if (sourceDigest.equals(targerDigest)) {
						// Skip a file with the same checksum
						continue;
					}
				}

				try {
					int bytesRead;
					byte buffer[] = new byte[65536];

					// Both streams are closed by try-with-resources even when read or write
					// throws; data moves in 64 KiB chunks.
					try (FileInputStream inputStream = new FileInputStream(entry);
							FileOutputStream outputStream = new FileOutputStream(
									newFilePath, false)) {

						while (true) {
							bytesRead = inputStream.read(buffer, 0, buffer.length);
							if (-1 == bytesRead)
								break;

							outputStream.write(buffer, 0, bytesRead);
						}
					}
				} catch (Exception x) {
					x.printStackTrace();
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Moves by copying then deleting rather than renaming, so it also works across volumes. Equal
	 * paths are refused so the delete step never removes the only copy. The source is deleted only
	 * after the whole copy succeeded; a failed delete returns false even though the copy is
	 * complete.
	 */
	public static boolean moveDirectory(String oldPath, String newPath) {
		if (oldPath.equals(newPath))
			return false;

		File source = new File(oldPath);
		if (!source.isDirectory())
			return false;

		// Make the destination
		if (!ensureDirectory(newPath))
			return false;

		// Copy
		if (!copyDirectoryContents(source, newPath))
			return false;

		// Delete the source directory
		return deletePath(oldPath);
	}

	/**
	 * A missing file is created along with its parents and true is returned without applying
	 * timestamp, so it keeps its creation time. Only an existing file gets timestamp through
	 * setLastModified, whose result is returned.
	 */
	public static boolean touchFile(String path, Date timestamp) {
		File file = new File(path);
		boolean created = false;
		if (!file.exists()) {
			if (!ensureDirectory(file.getParent())) {
				return false;
			}

			try {
				created = file.createNewFile();
			} catch (IOException x) {
				x.printStackTrace();
				return false;
			}

			if (!created) {
				return false;
			}
		}

		return !created ? file.setLastModified(timestamp.getTime()) : created;
	}

	/**
	 * Takes a stamp in the formatDateTime layout. It returns "" when the stamp does not parse, the
	 * HH:mm part (characters 11 to 16) when its first ten characters equal today's date formatted
	 * the same way, and otherwise the yyyy-MM-dd part. The fixed indexes rely on the default
	 * locale printing fixed-width digits.
	 */
	public static String formatDisplayDateOrTime(String str) {
		if (TextUtils.isEmpty(str))
			return "";

		try {
			// Check format
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z",
					Locale.getDefault()).parse(str);
		} catch (Exception x) {
			x.printStackTrace();
			return "";
		}

		Date now = new Date();
		if (str.regionMatches(
				0,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale
						.getDefault()).format(now), 0, 10)) {
			return str.substring(11, 16); // Return HH:mm
		}

		return str.substring(0, 10); // Return only "yyyy-MM-dd"
	}

	/**
	 * Maps known aliases to one canonical MIME type, for example application/x-mpegurl to
	 * application/vnd.apple.mpegurl. For any other type it guesses from the URL and returns
	 * mimeType unchanged when nothing matches. ".mpd" may appear anywhere in the URL, but the
	 * other extensions must end it. A switch on a null String throws NullPointerException, so
	 * mimeType must be non-null.
	 */
	public static String normalizeMimeType(String url, String mimeType) {
		String normalizedMimeType = mimeType;

		switch (mimeType) {
		case "application/dash+xml":
			normalizedMimeType = "application/dash+xml";
			break;

		case "application/vnd.ms-ss":
		case "application/vnd.ms-sstr+xml":
			normalizedMimeType = "application/vnd.ms-sstr+xml";
			break;

		case "application/x-mpegurl":
		case "application/vnd.apple.mpegurl":
			normalizedMimeType = "application/vnd.apple.mpegurl";
			break;

		default:
			String lowerCaseUrl = url.toLowerCase();

			if (lowerCaseUrl.contains(".mpd")) {
				normalizedMimeType = "application/dash+xml";
			} else if (lowerCaseUrl.endsWith(".ism")) {
				normalizedMimeType = "application/vnd.ms-sstr+xml";
			} else if (lowerCaseUrl.endsWith(".m3u8")) {
				normalizedMimeType = "application/vnd.apple.mpegurl";
			} else if (lowerCaseUrl.endsWith(".mp4")) {
				normalizedMimeType = "video/mp4";
			}

			break;
		}

		return normalizedMimeType;
	}

	/**
	 * An explicit MIME type decides first. Otherwise the extension of the last path segment
	 * decides, then the scheme, then resource defaults. For an https URL whose path ends in
	 * video.m3u8, the extension is unknown and the scheme is not file, so the result is OTHER.
	 */
	public static MediaType detectMediaType(Context context, final String url,
			String mimeType) {
		// Local helper that parses url once and maps an extension to a type case-insensitively,
		// with null and unknown extensions giving OTHER.
		final class UriMediaResolver {
			final Uri uri;

			UriMediaResolver() {
				uri = Uri.parse(url);
			}

			MediaType mediaTypeOf(String extension) {
				if (null != extension) {
					switch (extension.toLowerCase()) {
					case "mpd":
						return MediaType.MPD;

					case "wsdcf":
						return MediaType.WSDCF;
					}
				}

				return MediaType.OTHER;
			}
		}

		if (!TextUtils.isEmpty(mimeType)) {
			switch (mimeType) {
			case "application/dash+xml":
				return MediaType.MPD;

			case "application/x.ixnerex.wsdcf":
				return MediaType.WSDCF;
			}

			return MediaType.OTHER;
		} else if (TextUtils.isEmpty(url)) {
			return MediaType.OTHER;
		}

		UriMediaResolver uriParser = new UriMediaResolver();
		MediaType mediaType;

		/*
		 * Extension of the last path segment, e.g. "mpd" for
		 * ".../dash/thumbmapping.mpd?id=0"
		 */
		String fileName = uriParser.uri.getLastPathSegment();
		fileName = null != fileName ? fileName : "";

		// lastIndexOf takes the final extension, so a.b.mpd gives mpd, and a name without a dot
		// gives an empty extension.
		int pointIndex = fileName.lastIndexOf('.');
		String extension = pointIndex < 0 ? "" : fileName.substring(pointIndex
				+ 1);

		/*
		 * A known extension decides the type
		 */
		mediaType = uriParser.mediaTypeOf(extension);
		if (MediaType.OTHER != mediaType)
			return mediaType;

		/*
		 * An unknown extension on a non-file URI is another type
		 */
		if (!TextUtils.isEmpty(extension)) {
			final String scheme = uriParser.uri.getScheme();
			// A null scheme (a bare path) is handled like file and falls through to the resource
			// defaults.
			if (null != scheme && !"file".equals(scheme)) {
				return mediaType;
			}
		}

		/*
		 * No extension or a local file: use the configured default
		 */
		Resources resources = context.getResources();
		String defaultExt = resources
				.getString(AppResources.StringIds.offline_default_media_type_ext);
		// A non-empty default extension resource wins over the boolean resource, which only
		// chooses between mpd and no extension.
		if (!TextUtils.isEmpty(defaultExt)) {
			extension = defaultExt;
		} else {
			extension = resources
					.getBoolean(AppResources.BoolIds.offline_default_media_type_mpd) ? "mpd"
					: "";
		}

		return uriParser.mediaTypeOf(extension);
	}

	public static void reservedB() {
	}

	public static boolean isOnSdCard(Context context) {
		// True only when detectStorageKind classifies the first removable volume as an SD card.
		return detectStorageKind(context) == 2;
	}

	/**
	 * Returns Long.MAX_VALUE for null and Long.MIN_VALUE for blank or unparseable text, so callers
	 * can tell a missing value from a bad one. Otherwise it returns epoch milliseconds from the
	 * first matching pattern.
	 */
	public static long parseDateMillis(String str) {
		if (null == str)
			return Long.MAX_VALUE;

		str = str.trim();
		if (str.isEmpty())
			return Long.MIN_VALUE;

		String[] formats = null;
		// Where 'T' sits selects the pattern family, and in the loop it must sit one position
		// before the pattern's T, which follows an opening quote. With "yyyy-MM-dd'T'..." the
		// pattern T is at index 11, so it matches input with T at index 10.
		int pointIndex = str.indexOf('T');

		if (Build.VERSION_CODES.N > Build.VERSION.SDK_INT) {
			if (-1 == pointIndex) {
				formats = DATE_ONLY_PATTERNS;
			} else {
				formats = DATE_TIME_PATTERNS_OFFSET_Z;
			}

			if (str.endsWith("Z")) {
				// The Z pattern letter cannot read a literal Z suffix, so it becomes the zone name
				// UTC.
				str = str.substring(0, str.length() - 1) + "UTC";
			}
		} else {
			if (-1 == pointIndex) {
				formats = DATE_ONLY_PATTERNS;
			} else {
				formats = DATE_TIME_PATTERNS_OFFSET_X;
			}
		}

		for (String pattern : formats) {
			// For date-only input the length check chooses the exact pattern, because a shorter
			// pattern such as yyyy could otherwise parse a prefix of a longer date.
			if (-1 == pointIndex && pattern.length() != str.length())
				continue;

			// Patterns with the same date part are tried from most to least precise. One that
			// fails to construct or to parse is skipped, and the first success returns.
			if (-1 == pointIndex || pattern.indexOf('T') == pointIndex + 1) {
				SimpleDateFormat simpleDateFormat;
				try {
					simpleDateFormat = new SimpleDateFormat(pattern,
							Locale.getDefault());

				} catch (IllegalArgumentException x) {
					x.printStackTrace();
					continue;
				}

				Date date;
				try {
					date = simpleDateFormat.parse(str);
				} catch (ParseException x) {
					x.printStackTrace();
					continue;
				}

				return date.getTime();
			}
		}

		return Long.MIN_VALUE;
	}

	public static String getInternalStoragePath(Context context) {
		// Returns the first non-removable path (value 0) in HashMap iteration order, which is
		// unspecified when several qualify, or "" when there is none.
		for (Map.Entry<String, Integer> entry : getStorageMap(context).entrySet()) {
			if (entry.getValue().equals(0)) {
				return entry.getKey();
			}
		}
		return "";
	}

	public static void reservedC() {
	}

	public static String getExternalStoragePath(Context context) {
		// Same search for a mounted removable path (value 1), with "" when none is present.
		for (Map.Entry<String, Integer> entry : getStorageMap(context).entrySet()) {
			if (entry.getValue().equals(1)) {
				return entry.getKey();
			}
		}
		return "";
	}

	/**
	 * Resolves "." and ".." segments and symbolic links; returns "" when the path cannot be
	 * resolved.
	 */
	public static String canonicalPath(String path) {
		try {
			return new File(path).getCanonicalPath();
		} catch (IOException x) {
			x.printStackTrace();
		}

		return "";
	}

	public static void reservedD() {
	}

	/**
	 * URLEncoder does form encoding, and the replacements turn it into percent-encoding with space
	 * as %20, * as %2A and ~ left literal. For example, "a b*~" becomes "a+b*%7E" and then
	 * "a%20b%2A~". The result is "" only if UTF-8 is unsupported.
	 */
	public static String encodeUrl(String url) {
		String encodedUrl = "";
		try {
			encodedUrl = URLEncoder.encode(url, "UTF-8");
			encodedUrl = encodedUrl.replace("+", "%20");
			encodedUrl = encodedUrl.replace("*", "%2A");
			encodedUrl = encodedUrl.replace("%7E", "~");
		} catch (UnsupportedEncodingException x) {
			x.printStackTrace();
		}
		return encodedUrl;
	}

	public static void reservedE() {
	}

	// Log and trace points: the callers build their texts and drop them (logging is stripped).
	public static void logDebug() {
	}

	public static void logTrace() {
	}

	public static void logError() {
	}

	public static void logWarning() {
	}

	public static void debugTrace() {
	}

	public static void trace() {
	}

	public static void onDateTimeChecked() {
	}

	public static void getSession() {
	}

	public static void prepareWsdcf() {
	}

	public static void beforeRun() {
	}

	/**
	 * Reads the device WebView's default user agent string and stores it in default shared
	 * preferences; constructing a WebView must happen on the main thread.
	 */
	public static void saveUserAgent(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(
				context.getString(AppResources.StringIds.pref_key_offline_user_agent),
				new WebView(context).getSettings().getUserAgentString());
		editor.apply();
	}

	/**
	 * Uses the string saved by saveUserAgent, or the bundled default if it never ran, and hands it
	 * to UserAgentBuilder with the id stored under application_id and the label download.
	 */
	public static String getUserAgent(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		String userAgent = sharedPreferences.getString(context
				.getString(AppResources.StringIds.pref_key_offline_user_agent), context
				.getString(AppResources.StringIds.offline_user_agent));

		return new UserAgentBuilder(context, AppIdStore.create(context,
				"application_id").getOrCreateId()).buildUserAgent(userAgent,
				"download");
	}

	/**
	 * UTF-8 writes each ASCII char as one byte and other characters as more bytes than chars, so
	 * the lengths differ only when non-ASCII text is present. "abc" gives 3 and 3, so false; "é"
	 * gives 1 and 2, so true. Null or empty gives false.
	 */
	public static boolean containsNonAscii(String s) {
		try {
			return !TextUtils.isEmpty(s)
					&& s.length() != s.getBytes(StandardCharsets.UTF_8).length;
		} catch (Exception x) {
			x.printStackTrace();
		}

		return false;
	}

	public static boolean isDateTimeSettingsRequired(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Defaults to true when the preference has never been stored.
		return sharedPreferences
				.getBoolean(
						context.getString(AppResources.StringIds.pref_key_offline_require_date_and_time_settings),
						true);
	}

	/**
	 * Returns true when path is a directory after the call, whether it was created now or already
	 * existed. The second isDirectory check also covers mkdirs returning false because another
	 * thread created the directory first. A regular file at path gives false.
	 */
	public static boolean ensureDirectory(String path) {
		File dir = new File(path);
		boolean created = false;
		try {
			if (!dir.exists()) {
				created = dir.mkdirs();
			}

			if (dir.isDirectory()) {
				created = true;
			}
		} catch (SecurityException x) {
			x.printStackTrace();
		}

		return created;
	}

	/**
	 * Sends a HEAD request to the configured host with this library's user agent and parses its
	 * Date header as an RFC 1123 date. Returns null when the request fails or the header is
	 * missing or unreadable.
	 */
	public static Date fetchServerDate(Context context) {
		URL url;
		HttpURLConnection urlConnection;

		String urlAddress = "https://"
				+ context
						.getString(AppResources.StringIds.offline_trustworthy_host);

		String dateString = "";
		try {
			url = new URL(urlAddress);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("HEAD");
			urlConnection.setRequestProperty("User-Agent",
					getUserAgent(context));

			urlConnection.connect();

			// Header indexes are walked until getHeaderField returns null. If no Date key is
			// found, dateString ends as "" and the parse below fails, leaving null.
			for (int i = 0; ; i++) {
				dateString = urlConnection.getHeaderField(i);
				if (dateString == null) {
					dateString = "";
					break;
				}

				// The status line has no key
				if ("Date".equalsIgnoreCase(urlConnection.getHeaderFieldKey(i))) {
					break;
				}
			}
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}

		Date receivedDate = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"EEE',' dd MMM yyyy HH:mm:ss Z", Locale.US);

			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			simpleDateFormat.setCalendar(new GregorianCalendar());

			receivedDate = simpleDateFormat.parse(dateString);
		} catch (Exception x) {
			x.printStackTrace();
		}

		return receivedDate;
	}

	/**
	 * Returns true for a path that did not exist, since deleteRecursively treats that as done.
	 */
	public static boolean deletePath(String target) {
		File file = new File(target);
		boolean deleted = false;
		try {
			deleteRecursively(file);
			deleted = true;
		} catch (Exception x) {
			x.printStackTrace();
		}

		return deleted;
	}

	/**
	 * Maps the active connection to a NetworkType code. Mobile variants report LTE only for
	 * subtype 13. Any other connected type, a missing manager or any exception yields
	 * NOT_CONNECTED.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo;
		try {
			if (null == connectivityManager) {
				return NetworkType.NOT_CONNECTED;
			}

			netInfo = connectivityManager.getActiveNetworkInfo();
			if (null == netInfo || !netInfo.isConnected()) {
				return NetworkType.NOT_CONNECTED;
			}

			switch (netInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return NetworkType.WIFI;

			case ConnectivityManager.TYPE_MOBILE:
			case ConnectivityManager.TYPE_MOBILE_MMS:
			case ConnectivityManager.TYPE_MOBILE_SUPL:
			case ConnectivityManager.TYPE_MOBILE_DUN:
			case ConnectivityManager.TYPE_MOBILE_HIPRI:
				if (13 == netInfo.getSubtype()) { // TelephonyManager.NETWORK_TYPE_LTE
					return NetworkType.LTE;
				} else {
					return NetworkType.MOBILE;
				}

			case ConnectivityManager.TYPE_WIMAX:
				return NetworkType.WIMAX;
			}
		} catch (Exception x) {
			x.printStackTrace();
		}
		return NetworkType.NOT_CONNECTED;
	}

	/**
	 * Sums file lengths recursively, with directories contributing no size of their own. path must
	 * be an existing readable directory, because a null listing is iterated and throws
	 * NullPointerException.
	 */
	public static long directorySize(String path) {
		File[] files = new File(path).listFiles();

		long size = 0;
		for (File file : files) {
			String nextPath = path + "/" + file.getName();
			size += file.isDirectory() ? directorySize(nextPath) : new File(
					nextPath).length();
		}
		return size;
	}

	/**
	 * A stored preferred path wins: the primary external storage path gives 0 and any other
	 * non-empty path gives 1. Otherwise the destination preference is parsed with a default of
	 * "0", and a non-numeric stored value throws NumberFormatException.
	 */
	public static int getStorageType(Context context) {
		if (!TextUtils.isEmpty(getPreferredPath(context))) {
			if (getPreferredPath(context).equals(
					Environment.getExternalStorageDirectory().getPath())) {
				return 0;
			} else {
				return 1;
			}
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		String defaultValue = "0";
		String value = prefs
				.getString(
						context.getString(AppResources.StringIds.pref_key_offline_destination_storage),
						defaultValue);
		int type = Integer.parseInt(value);
		return type;
	}

	/**
	 * Hashes the file in 4 KiB chunks and prints the 16-byte MD5 as 32 lowercase hex characters.
	 * Masking with 0x0F drops the sign extension, so byte 0xAB prints "ab". Any failure returns
	 * "".
	 */
	public static String md5File(String filepath) {
		char[] hex = "0123456789abcdef".toCharArray();
		String digest = "";

		try {
			final String hashAlgorithm = "MD5";

			int readed = 0;
			byte[] buffer = new byte[4096];
			MessageDigest md = MessageDigest.getInstance(hashAlgorithm);

			try (FileInputStream fis = new FileInputStream(filepath)) {
				while (true) {
					readed = fis.read(buffer);
					if (-1 == readed)
						break;

					md.update(buffer, 0, readed);
				}
			}

			byte[] binDigest = md.digest();
			StringBuilder builder = new StringBuilder(binDigest.length * 2);
			for (byte b : binDigest) {
				builder.append(hex[(b >> 4) & 0x0F]);
				builder.append(hex[b & 0x0F]);
			}

			digest = builder.toString();
		} catch (Exception x) {
			digest = "";
			x.printStackTrace();
		}

		return digest;
	}

	/*
	 * Returns 0 without a removable storage, 2 for an SD card and 1 otherwise.
	 */
	private static int detectStorageKind(Context context) {
		// Takes the first entry with value 1 (mounted removable) in map order, returning 0 when
		// there is none.
		Iterator<Map.Entry<String, Integer>> iterator = getStorageMap(context)
				.entrySet().iterator();
		Map.Entry<String, Integer> entry = null;
		String key = null;

		while (true) {
			entry = iterator.hasNext() ? iterator.next() : null;
			if (null == entry)
				return 0;

			if (entry.getValue().equals(1)) {
				key = entry.getKey();
				break;
			}
		}

		MountScanner scanner = new MountScanner(context);

		int kind;
		// A removable path lying under the primary external storage path is counted as emulated
		// and reported as 1.
		if (key.contains(Environment.getExternalStorageDirectory()
				.getAbsolutePath())) {
			kind = 1; // emulated volume
		} else {
			MountTable.MountEntry mountEntry = null;
			File externalFilesDir = null;

			// Picks the app files directory whose path the removable key contains; when none
			// matches, the loop leaves the last entry selected.
			File[] externalFileDirs = scanner.context.getExternalFilesDirs(null);
			for (File dir : externalFileDirs) {
				externalFilesDir = dir;
				if (null != dir && key.contains(dir.getAbsolutePath())) {
					break;
				}
			}

			if (null != externalFilesDir) {
				String path;
				String name;
				File file;
				ArrayList<MountTable.MountEntry> mounts = MountScanner.listVfatMounts();
				// Walks up from that directory, stopping before "/", "/storage" or "/mnt". At each
				// level it looks for a listed mount whose path contains that directory's name, and
				// the first hit ends both loops.
				loop: for (path = externalFilesDir.getPath(), file = new File(
						path); !file.getPath().equals("/")
						&& !file.getPath().equals("/storage")
						&& !file.getPath().equals("/mnt"); path = file
						.getParent(), file = new File(path)) {
					name = file.getName();
					for (MountTable.MountEntry mount : mounts) {
						if (mount.path.contains(name)) {
							mountEntry = mount;
							break loop;
						}
					}
				}
			}

			// No matching mount counts as a physical volume, a vfat mount as hot-pluggable and any
			// other mount as non-vfat. Kinds 2 and 3 are reported as 2 (SD card) and the rest as
			// 1.
			if (null == mountEntry) {
				kind = 2; // physical volume
			} else {
				if (MountScanner.matchesFileType(mountEntry, "vfat")) {
					kind = 3; // hot-pluggable vfat volume
				} else {
					kind = 4; // non-vfat volume
				}
			}
		}

		if (2 == kind || 3 == kind) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * Drops carriage returns and turns line feeds into <br /> so line breaks survive HTML parsing,
	 * which collapses whitespace; "a\r\nb" becomes "a<br />b". API 24 and later use the legacy
	 * mode flag instead of the deprecated one-argument call.
	 */
	public static Spanned toHtmlText(String text) {
		text = text.replace("\r", "").replace("\n", "<br />");
		if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
			return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
		} else {
			return Html.fromHtml(text);
		}
	}

	/**
	 * Expects canonical types from normalizeMimeType: DASH gives 0, Smooth Streaming 1, HLS 2 and
	 * anything else 3. An unnormalized alias such as application/x-mpegurl gives 3, and null
	 * throws NullPointerException.
	 */
	public static int mimeTypeToIndex(String mimeType) {
		int index = 3;
		switch (mimeType) {
		case "application/dash+xml":
			index = 0;
			break;

		case "application/vnd.ms-sstr+xml":
			index = 1;
			break;

		case "application/vnd.apple.mpegurl":
			index = 2;
			break;

		default:
			index = 3;
			break;
		}

		return index;
	}

	/**
	 * Maps each app external files directory to 0 (non-removable) or 1 (removable). A removable
	 * one is kept only while getExternalStorageState reports MEDIA_MOUNTED and the directory
	 * exists. Null entries, returned for unavailable volumes, are skipped.
	 */
	private static HashMap<String, Integer> getStorageMap(Context context) {
		HashMap<String, Integer> storageMap = new HashMap<String, Integer>();
		List<File> directories = Arrays.asList(context
				.getExternalFilesDirs(null));
		for (File dir : directories) {
			if (dir == null) {
				continue;
			}

			String path = dir.getAbsolutePath();
			int storageType = -1;
			if (Environment.isExternalStorageRemovable(dir)) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (new File(path).exists()) {
						storageType = 1;
					} else {
						continue;
					}
				} else {
					continue;
				}
			} else {
				storageType = 0;
			}

			storageMap.put(path, storageType);
		}

		return storageMap;
	}

	private static String getPreferredPath(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Returns "" when no preferred path has been stored, which getStorageType treats as no
		// preference.
		String preferredPath = sharedPreferences.getString(context
				.getString(AppResources.StringIds.preference_key_path), "");

		return preferredPath;
	}

	public static UUID getDrmSchemeUuid(String uri) {
		// Case-sensitive substring test: a URI containing "/wv/" or "widevine" gets ExoPlayer's
		// Widevine UUID, and everything else, including empty input, gets C.UUID_NIL.
		if (!TextUtils.isEmpty(uri))
			return uri.contains("/wv/")
					|| uri.contains("widevine") ? C.WIDEVINE_UUID
					: C.UUID_NIL;

		return C.UUID_NIL;
	}

	/**
	 * Returns {url, w, h}. The url is the scheme and scheme-specific part with the fragment
	 * removed. w and h come from the fragment, where ';' is turned into '&' before it is parsed
	 * again and read as query parameters. Elements stay null when the input is empty or there is
	 * no fragment.
	 */
	public static String[] splitUri(String uri) {
		String[] components = new String[3]; // { url, w, h }
		if (!TextUtils.isEmpty(uri)) {
			Uri u = Uri.parse(uri);
			components[0] = u.getSchemeSpecificPart();
			if (!TextUtils.isEmpty(u.getScheme())) {
				components[0] = u.getScheme() + ":" + components[0];
			}

			String fragment = u.getFragment();
			if (null != fragment) {
				u = Uri.parse(fragment.replaceAll(";", "&"));
				components[1] = u.getQueryParameter("w");
				components[2] = u.getQueryParameter("h");
			}
		}
		return components;
	}

}
