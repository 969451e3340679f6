/*
 * Static helpers for downloading offline content. downloadWithResume makes a ranged HTTP GET that
 * appends to a partial file and reports progress to registered listeners. It checks the shared
 * DownloadRegistry state (queuedIds and pauseRequested) before connecting and after each chunk, so
 * it can stop early, and it appends any error text to DownloadRegistry.paths. Other helpers send
 * HEAD requests to collect Content-Length per item, read and write a downloadinfo.json manifest
 * that maps items to sizes, measure local file sizes, query a library row, and read or write
 * preferences for the mobile network, the stop flag and the queue count.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.ixnerex.cencplayerlib.offline.AppResources.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.data.settings.DownloadSettings;
import jp.co.ixnerex.cencplayerlib.offline.data.settings.SettingsStore;
import jp.co.ixnerex.cencplayerlib.offline.data.settings.SettingsStore.PrefsSettingsEditor;

// 機能：オフラインダウンロード
public class OfflineDownloader {
	/**
	 * A copy-on-write list lets listeners be added or removed while a download thread is iterating
	 * over them for notifications.
	 */
	private static final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
	// ログ用タグ
	private static final String TAG = OfflineDownloader.class.getSimpleName();

	// ===== 補助クラス =====

	public interface ProgressListener {
		/**
		 * downloadedSize is cumulative: it is the caller's starting value plus the bytes of this
		 * transfer. totalSize is passed through unchanged.
		 */
		public void downloadProgress(int id, long downloadedSize, long totalSize);
	}

	// 機能：指定ファイルをダウンロード
	// fileUrl: ダウンロード対象のファイルURL
	// newName: 保存先のファイルフルパス
	// contentSize: 保存先ファイルのサイズ
	// resumePoint: ダウンロード再開ポイント
	// 戻り値: 0=完了または指定割合に到達, 1=エラー, 2=一時停止, 3=中止
	public static int downloadWithResume(Context context, String fileUrl, String newName, long contentSize, long resumePoint, int iD, long downloadedSize, long totalSize, long minDownload) {
		// If the parent directory is missing and cannot be created, the method returns 1 before
		// any network access.
		File file = new File(newName);
		if (!file.getParentFile().exists()) {
			if (!file.getParentFile().mkdirs()) {
				return 1;
			}
		}
		int ret = 0;
		String str = "";
		// A cancel (an id found in queuedIds, result 3) is checked before a pause (result 2), and
		// both checks happen before the connection is opened.
		if (DownloadRegistry.queuedIds.contains(iD)) {
			StorageUtils.logTrace();
			return 3;
		} else if (DownloadRegistry.pauseRequested) {
			StorageUtils.logTrace();
			return 2;
		}
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL fileURL = new URL(fileUrl);
			HttpURLConnection conn = (HttpURLConnection) fileURL.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", StorageUtils.getUserAgent(context));
			// Example: resumePoint 1000 sends "Range: bytes=1000-".
			conn.setRequestProperty("Range", "bytes=" + resumePoint + "-");
			conn.setInstanceFollowRedirects(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(30000);
			// If no data arrives for 5 seconds, a timeout IOException is thrown, which the inner
			// catch turns into result 1.
			conn.setReadTimeout(5000);
			conn.connect();
			int dbgRs = conn.getResponseCode();
			try {
				// On a 4xx or 5xx status the error body becomes the error text and nothing is
				// written to the file.
				if ((4 == dbgRs / 100) || (5 == dbgRs / 100)) {
					is = conn.getErrorStream();
					str = new String(Util.toByteArray(is));
					ret = 1;
				} else {
					is = conn.getInputStream();
					// 再開位置を指定して206(Partial Content)が返った場合のみ追記する
					boolean rsltA = (0L != resumePoint && 206 == dbgRs);
					// The file is appended to only when resuming and the server answered 206.
					// Otherwise the file is overwritten and resumePoint is reset so the percentage
					// counts from the start. Example: resumePoint 1000 with status 200 rewrites
					// the file, counting from 0.
					if (!rsltA) {
						resumePoint = 0L;
					}
					fos = new FileOutputStream(file, rsltA);
					byte[] data = new byte[8 * 1024];
					int ddtp = 0;
					// targetTime1 limits progress callbacks to about one every 500 ms, however
					// many 8 KB chunks arrive in that time.
					long targetTime1 = System.currentTimeMillis() + 500;
					long targetTime2 = System.currentTimeMillis() + 500;
					while (true) {
						ddtp = is.read(data, 0, data.length);
						if (-1 != ddtp) {
							fos.write(data, 0, ddtp);
							resumePoint += ddtp;
							downloadedSize += ddtp;
							if (targetTime1 < System.currentTimeMillis()) {
								targetTime1 = System.currentTimeMillis() + 500;
								for (ProgressListener listener : progressListeners) {
									listener.downloadProgress(iD, downloadedSize, totalSize);
								}
							}
							if (targetTime2 < System.currentTimeMillis()) {
								targetTime2 = System.currentTimeMillis() + 500;
							}
							// The cancel check runs after each chunk is written, so the bytes
							// already received stay on disk. Unlike a pause, a cancel sends no
							// final progress update.
							if (DownloadRegistry.queuedIds.contains(iD)) {
								StorageUtils.logTrace();
								ret = 3;
								break;
							}
							if (DownloadRegistry.pauseRequested) {
								StorageUtils.logTrace();
								for (ProgressListener listener : progressListeners) {
									listener.downloadProgress(iD, downloadedSize, totalSize);
								}
								ret = 2;
								break;
							}
							// A minDownload below 100 ends the transfer with result 0 once
							// StorageUtils.percentage(resumePoint, contentSize) reaches it. Any
							// value of 100 or more disables this check, so the loop runs until the
							// end of the stream.
							if (minDownload < 100 && minDownload <= StorageUtils.percentage(resumePoint, contentSize)) {
								for (ProgressListener listener : progressListeners) {
									listener.downloadProgress(iD, downloadedSize, totalSize);
								}
								ret = 0;
								break;
							}
						} else {
							// At the end of the stream a final progress update is sent, and the
							// result is 0.
							for (ProgressListener listener : progressListeners) {
								listener.downloadProgress(iD, downloadedSize, totalSize);
							}
							ret = 0;
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A non-empty str marks the failure so that it is recorded after the streams are
				// closed.
				str = e.getMessage() + "\n" + e.getLocalizedMessage();
				ret = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			str = e.getLocalizedMessage();
			ret = 1;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Only non-empty error text is recorded, so a 4xx or 5xx response with an empty body
		// returns 1 without adding anything to DownloadRegistry.paths.
		if (!str.isEmpty()) {
			StorageUtils.logTrace();
			StorageUtils.isEnabled();
			DownloadRegistry.paths.add(str);
		}
		return ret;
	}

	/**
	 * Adds up the sizes in the map; an empty map gives 0.
	 */
	public static long totalSize(HashMap<DownloadItem, Long> downloadItems) {
		long totalSize = 0;
		Iterator<Map.Entry<DownloadItem, Long>> listIterator = downloadItems.entrySet().iterator();
		while (listIterator.hasNext()) {
			totalSize += listIterator.next().getValue();
		}
		return totalSize;
	}

	/**
	 * Sends a HEAD request for each item and walks the headers by index until getHeaderField
	 * returns null. Items whose response has no Content-Length are left out. Any exception,
	 * including an unparsable length, clears the whole result and stops, so the caller gets either
	 * the lengths from requests without errors or an empty map.
	 */
	public static HashMap<DownloadItem, Long> fetchContentLengths(Context context, HashMap<DownloadItem, Long> list) {
		HashMap<DownloadItem, Long> contentLengths = new HashMap<DownloadItem, Long>();

		Iterator<Map.Entry<DownloadItem, Long>> listIterator = list.entrySet().iterator();
		while (listIterator.hasNext()) {
			Map.Entry<DownloadItem, Long> e = listIterator.next();
			DownloadItem item = e.getKey();
			String url = item.sourceUrl;
			try {
				URL targetURL = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) targetURL.openConnection();
				conn.setRequestMethod("HEAD");
				conn.setRequestProperty("User-Agent", StorageUtils.getUserAgent(context));
				conn.connect();
				for (int offset = 0; ; offset++) {
					String value = conn.getHeaderField(offset);
					if (value == null) {
						break;
					}
					String key = conn.getHeaderFieldKey(offset);
					// The status line has no key
					if ("Content-Length".equalsIgnoreCase(key)) {
						// A value that is not a number throws NumberFormatException, which the
						// outer catch turns into an empty result.
						long size = Long.parseLong(value.toLowerCase());
						contentLengths.put(item, size);
						break;
					}
				}
			} catch (Exception err) {
				err.printStackTrace();
				contentLengths.clear();
				break;
			}
		}
		return (contentLengths);
	}

	/**
	 * A missing file, a read error, an empty file, invalid JSON or an empty array all give an
	 * empty map. An element without src_url, dst_path or size stops the parse, and the entries
	 * read before it are kept.
	 */
	public static HashMap<DownloadItem, Long> loadDownloadInfo(String path) {
		String str = "";
		HashMap<DownloadItem, Long> downloadInfo = new HashMap<>();
		// ファイル存在チェック
		String fileName = path + "/" + "downloadinfo.json";
		File file = new File(fileName);
		if (!file.exists()) {
			return (downloadInfo);
		}
		// ファイル読み込み
		try {
			FileInputStream fis = new FileInputStream(file);
			int size = fis.available();
			byte data[] = new byte[size];
			fis.read(data, 0, size);
			fis.close();
			// The bytes are decoded with the platform default charset, which matches the encoding
			// used by saveDownloadInfo.
			str = new String(data);
		} catch (Exception e) {
			e.printStackTrace();
			return (downloadInfo);
		}
		if (str.isEmpty()) {
			return (downloadInfo);
		}
		// ファイルのパース
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(str);
		} catch (JSONException e) {
			e.printStackTrace();
			return (downloadInfo);
		}
		if (0 == jarray.length()) {
			return (downloadInfo);
		}
		for (int i = 0; i < jarray.length(); ++i) {
			try {
				JSONObject jobj = (JSONObject) jarray.get(i);
				DownloadItem self = new DownloadItem();
				self.sourceUrl = jobj.getString("src_url");
				self.destinationPath = jobj.getString("dst_path");
				long size = jobj.getLong("size");
				downloadInfo.put(self, size);
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
		return downloadInfo;
	}

	/**
	 * equals and hashCode are not overridden, so HashMap keys compare by identity: two items with
	 * the same URL and path are separate keys.
	 */
	public static final class DownloadItem {
		// ダウンロード元URL
		public String sourceUrl = "";
		// 保存先の相対パス
		public String destinationPath = "";
	}

	public static final class LibraryEntry {
		// 全ソース総和
		public long totalSize = 0;
		// ダウンロード済み容量
		public long downloadedSize = 0;
		// 再生許可
		public boolean allowPlayback = false;
	}

	/**
	 * Looks up each item's file at outputPath/destinationPath, counting 0 for a missing file. The
	 * result reuses the input keys, so it can be matched entry by entry against the manifest
	 * sizes.
	 */
	public static HashMap<DownloadItem, Long> measureDownloadedSizes(HashMap<DownloadItem, Long> downloadItems, String outputPath) {
		HashMap<DownloadItem, Long> downloadSizes = new HashMap<DownloadItem, Long>();

		Iterator<Map.Entry<DownloadItem, Long>> listIterator = downloadItems.entrySet().iterator();
		while (listIterator.hasNext()) {
			Map.Entry<DownloadItem, Long> e = listIterator.next();
			File file = new File(outputPath + "/" + e.getKey().destinationPath);
			long size = (file.exists() ? file.length() : 0);
			downloadSizes.put(e.getKey(), Long.valueOf(size));
		}
		return downloadSizes;
	}

	/**
	 * If no row has the id, the defaults (0, 0, false) are returned. Playback is allowed only when
	 * the stored value is exactly 1.
	 */
	public static LibraryEntry queryLibraryEntry(Context context, int entryId) {
		LibraryEntry item = new LibraryEntry();
		OfflineDatabaseHelper helper = OfflineDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select total_size, downloaded_size, allow_playback from library where _id=?;";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(entryId)});
		if (true == cursor.moveToFirst()) {
			item.totalSize = cursor.getLong(0);
			item.downloadedSize = cursor.getLong(1);
			item.allowPlayback = (1 == cursor.getInt(2));
		}
		cursor.close();
		return (item);
	}

	/**
	 * Reads the whole body as UTF-8 and parses it as one JSON object. HttpURLConnection throws on
	 * an error status when getInputStream is called, so that case, like bad JSON or any other
	 * failure, returns null.
	 */
	public static JSONObject fetchJson(Context context, String remotePath) {
		try {
			URL url = new URL(remotePath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", StorageUtils.getUserAgent(context));
			conn.connect();
			try (InputStream is = conn.getInputStream()) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte data[] = new byte[8 * 1024];
				int size = 0;
				while (true) {
					size = is.read(data, 0, data.length);
					if (-1 != size) {
						baos.write(data, 0, size);
					} else {
						break;
					}
				}
				String utf8String = baos.toString("UTF-8");
				baos.close();
				return (new JSONObject(utf8String));
			}
		} catch (Exception err) {
			err.printStackTrace();
			return (null);
		}
	}

	public static void setMobileNetworkAllowed(Context context, boolean allowed) {
		// The value is stored only once applyChanges is called.
		DownloadSettings.SettingsEditor settings = new PrefsSettingsEditor(context);
		settings.setNet3g(allowed);
		settings.applyChanges();
	}

	/** Writes the "stop" key that isDownloadStopped reads and DownloadMainRunnable reacts to. */
	public static void setDownloadStopped(Context context, boolean stopped) {
		DownloadSettings.SettingsEditor settings = new PrefsSettingsEditor(context);
		settings.setStop(stopped);
		settings.applyChanges();
	}

	public static void addProgressListener(ProgressListener listener) {
		progressListeners.add(listener);
	}

	public static boolean isMobileNetworkAllowed(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// The preference value under the resource key wins, and the SettingsStore value is used
		// only as the default when that key is absent.
		boolean b = pref.getBoolean(context.getString(StringIds.pref_key_offline_allow_mobile_network), SettingsStore.open(context).isNet3g());
		return b;
	}

	/**
	 * Overwrites localPath with the full response body and returns false on any failure.
	 */
	public static boolean downloadToFile(Context context, String targetPath, String localPath) {
		try {
			URL url = new URL(targetPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", StorageUtils.getUserAgent(context));
			conn.connect();
			try (InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(new File(localPath), false)) {
				byte data[] = new byte[8 * 1024];
				int size = 0;
				while (true) {
					size = is.read(data, 0, data.length);
					if (-1 != size) {
						fos.write(data, 0, size);
					} else {
						break;
					}
				}
				return (true);
			}
		} catch (Exception err) {
			err.printStackTrace();
			return (false);
		}
	}

	public static int getQueueCount(Context cx) {
		// Returns 1 unless multiple downloads are enabled.
		int qCount = 1;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cx);
		boolean b = pref.getBoolean(cx.getString(StringIds.pref_key_offline_use_multiple_download), SettingsStore.open(cx).isSimultaneous());
		if (b) {
			int value = pref.getInt(cx.getString(StringIds.pref_key_offline_number_of_queues), -1);
			// 未設定ならCPUコア数-1を保存して使う
			if (-1 == value) {
				// On first use the count is set to the core count minus one and saved. Example: 8
				// cores gives 7, and later calls read back the stored 7.
				value = Runtime.getRuntime().availableProcessors() - 1;
				SharedPreferences.Editor edit = pref.edit();
				edit.putInt(cx.getString(StringIds.pref_key_offline_number_of_queues), value);
				edit.apply();
			}
			qCount = value;
		}
		return qCount;
	}

	public static void removeProgressListener(ProgressListener listener) {
		progressListeners.remove(listener);
	}

	/**
	 * Writes the map as a JSON array of {src_url, dst_path, size} objects with 2-space
	 * indentation, replacing any existing downloadinfo.json. The order follows the HashMap's
	 * iteration order. Returns false if the directory cannot be made or the JSON cannot be built
	 * or written.
	 */
	public static boolean saveDownloadInfo(HashMap<DownloadItem, Long> downloadInfo, String path) {
		// ディレクトリ存在をチェックと作成
		File dir = new File(path);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return (false);
			}
		}
		// ファイル構築
		String fileName = path + "/" + "downloadinfo.json";
		JSONArray jarray = new JSONArray();
		String str;
		try {
			Iterator<Map.Entry<DownloadItem, Long>> listIterator = downloadInfo.entrySet().iterator();
			while (listIterator.hasNext()) {
				Map.Entry<DownloadItem, Long> e = listIterator.next();
				DownloadItem self = e.getKey();
				JSONObject jobj = new JSONObject();
				jobj.put("src_url", self.sourceUrl);
				jobj.put("dst_path", self.destinationPath);
				jobj.put("size", e.getValue());
				jarray.put(jobj);
			}
			str = jarray.toString(2);
		} catch (JSONException e) {
			e.printStackTrace();
			return (false);
		}
		// Encoded with the platform default charset, which matches the decoding in
		// loadDownloadInfo.
		byte data[] = str.getBytes();
		// ファイルに保存
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			fos.write(data);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return (false);
		}
		return (true);
	}

	public static boolean isDownloadStopped(Context context) {
		// Reads back the flag that setDownloadStopped writes, through SettingsStore.
		DownloadSettings.SettingsReader ss = SettingsStore.open(context);
		return (ss.isStop());
	}
}
