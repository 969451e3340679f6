/*
 * Reconciles the library table with the package folders on disk when the offline service starts.
 * doWork runs syncLibrary, which first sets every record with status 1, 2 or 3 to status 9 cause
 * 1. It then deletes status 0 records that are not in DownloadRegistry.pendingIds and clears the
 * temporary folders. Next it walks the offline directory of location 0, and of location 1 when
 * external storage exists; for each it may build compat packages from WSDCF files and then calls
 * scanLibrary, whose updates and inserts move matching records off status 9. Records still at
 * status 9 cause 1 afterwards are removed by removeStaleEntries, and the result sets
 * DownloadRegistry.ready and is broadcast through OfflineDownloadNotifier.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloadNotifier;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader.DownloadItem;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils.MediaType;
import jp.co.ixnerex.cencplayerlib.player.core.MediaParcel;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitializeRunnable extends Runner {
	private static final String TAG = InitializeRunnable.class.getSimpleName();

	/**
	 * When enabled, error messages recorded by syncLibrary are prefixed with the class tag and a
	 * step marker.
	 */
	private final boolean debugMode = StorageUtils.isEnabled();
	private final Context context;
	private final SQLiteDatabase database;

	InitializeRunnable(Context context) {
		this.context = context;
		// One writable handle is opened here and shared by every step, because the sync issues
		// updates, inserts and deletes.
		this.database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
	}

	/**
	 * Per-folder working state carried through the stages of scanLibrary; each stage reads fields
	 * that earlier stages filled in, so the stage order matters.
	 */
	static class UpdateDBParams {
		private int id;
		private String mediaPath;
		private StorageUtils.MediaType mediaType;
		private ContentMetadata parcel;
		private ContentMetadataHelper.ContentMetadata metadata;
		private boolean resumable;
		private long totalSize, partTotalSize, partDownloadedSize;
		private String title;
		private String universalName, revision;
		private int location;
		private String basePath;
		private String dirName;
	}

	/**
	 * location is the storage index (0 or 1) and is also the value written to the location column;
	 * path is that location's offline directory, and each subfolder of it is treated as one
	 * package.
	 */
	private void scanLibrary(int location, String path) {
		final File libraryPath = new File(path);
		if (false == libraryPath.isDirectory()) return;

		for (final File p : libraryPath.listFiles()) {
			if (false == p.isDirectory()) continue;

			final UpdateDBParams params = new UpdateDBParams();
			params.location = location;
			params.basePath = path;
			params.dirName = p.getName();

			// ------------------------------------------------------------
			// 収録ファイルのパッケージ情報を読み込む。
			// ------------------------------------------------------------
			if (true) {
				// Folders without a loadable manifest are skipped, so any record they had stays at
				// status 9 and is deleted by removeStaleEntries.
				if (false == (params.parcel = new ContentMetadata()).loadManifest(path + "/" + params.dirName)) continue;
				// The manifest's media URL is resolved relative to the package folder.
				params.mediaPath = StorageUtils.canonicalPath(path + "/" + params.dirName + "/" + params.parcel.getMediaUrl());
				params.mediaType = StorageUtils.detectMediaType(context, params.mediaPath, params.parcel.getMediaType());
				if (MediaType.MPD == params.mediaType) {
					// MPD形式。
					if (params.parcel.hasIdentity()) {
						// The lookup key joins two identity values with an underscore, e.g.
						// vendor_id "v1" and stock_id "s9" give "v1_s9".
						params.universalName = params.parcel.getIdentity("vendor_id") + "_" + params.parcel.getIdentity("stock_id");
						params.revision = params.parcel.getIdentity("revision");
					}
				} else if (MediaType.WSDCF == params.mediaType && true == context.getResources().getBoolean(R.bool.offline_support_wsdcf)) {
					// WSDCF形式。
					params.metadata = ContentMetadataHelper.parseMetadataFromPath(params.mediaPath);
					// A WSDCF file is handled only when the offline_support_wsdcf resource is
					// true; otherwise it falls through to the skip branch like any other
					// unsupported type.
					if (null != params.metadata) params.universalName = params.metadata.getWsdcId();
				} else {
					// 対象外の形式。
					continue;
				}
				// Falling back to the folder name keeps the lookup and insert key non-empty;
				// revision defaults to an empty string when the manifest has no identity.
				if (true == TextUtils.isEmpty(params.universalName)) params.universalName = params.dirName;
				if (null == params.revision) params.revision = "";
			}

			// ------------------------------------------------------------
			// データベースの登録状態を取得。
			// ------------------------------------------------------------
			if (true) {
				String universalName = params.universalName;
				String libraryPath2 = params.dirName;

				Pair<Integer, Long> infoId = Pair.create(-1, -1L);
				// A record matches only when universal name, folder name and location all agree;
				// only the first row is read.
				Cursor c = database.rawQuery("select _id, status, total_size from library where universal_name=? and path=? and location=?;", new String[] { universalName, libraryPath2, String.valueOf(location) });
				if (true == c.moveToFirst()) {
					final int a0 = c.getInt(0);
					// When the record's status is 0, Long.MIN_VALUE is stored in place of
					// total_size as a marker. With no matching row, id and totalSize both stay -1.
					infoId = Pair.create(a0, c.getInt(1) != 0 ? c.getLong(2) : Long.MIN_VALUE);
				}
				c.close();

				params.id = infoId.first;
				params.totalSize = infoId.second;
			}

			// ------------------------------------------------------------
			// 不要な収録ファイルを除去。
			// ------------------------------------------------------------
			if (true) {
				// Status 0 records were not reset to 9 above, and they are left untouched here as
				// well.
				if (Long.MIN_VALUE == params.totalSize) continue;

				// An unregistered WSDCF package without parseable metadata never gets a record.
				// Its folder is deleted only when the manifest reports a video source.
				if (MediaType.WSDCF == params.mediaType && -1 == params.id && null == params.metadata) {
					// 未登録でメタデータのないWSDCFパッケージ。
					if (true == params.parcel.isVideoSource()) StorageUtils.deletePath(path + "/" + params.dirName);
					continue;
				}
			}

			// ------------------------------------------------------------
			// 各種情報の補完。
			// ------------------------------------------------------------
			if (true) {
				// For WSDCF packages the manifest title can be empty. Then metadata supplies it,
				// loaded from the database for registered records whose file could not be parsed.
				// The final fallback is an empty string.
				params.title = params.parcel.getPrimaryText("title");
				if (MediaType.WSDCF == params.mediaType && true == TextUtils.isEmpty(params.title)) {
					if (-1 != params.id && null == params.metadata) {
						// データベースにすでに登録されているものについて、
						// 不足しているメタデータをデータベースから補完。
						params.metadata = ContentMetadataHelper.loadMetadata(context, params.id);
					}
					if (null != params.metadata) {
						// タイトルをメタデータから補完。
						params.title = params.metadata.getDisplayTitle();
					}
				}
				params.title = null != params.title ? params.title : "";
			}

			// ------------------------------------------------------------
			// アイコン画像の補完。
			// ------------------------------------------------------------
			if (true) {
				String libraryPath2 = params.dirName;

				// iconPathSegments[0] is the download URL and [1] the file name under images/. A
				// download is attempted only when the icon is missing, the images folder can be
				// created, and the device is connected and either on Wi-Fi or allowed to use
				// mobile data.
				if (MediaType.WSDCF == params.mediaType && null != params.metadata) {
					final String[] iconPathSegments = params.metadata.getIconPathSegments();
					if (null != iconPathSegments) {
						final String file = path + "/" + libraryPath2 + "/images/" + iconPathSegments[1];
						if (false == (new File(file)).exists() && StorageUtils.ensureDirectory(path + "/" + libraryPath2 + "/images/")) {
							final String url = iconPathSegments[0];
							int nt = StorageUtils.getNetworkType(context);
							if (StorageUtils.NetworkType.NOT_CONNECTED != nt && (true == OfflineDownloader.isMobileNetworkAllowed(context) || StorageUtils.NetworkType.WIFI == nt)) {
								// The download writes to a .part file and is renamed afterwards,
								// so a partial file never appears under the final name; if the
								// rename fails the .part file is deleted.
								final String partPath = file + ".part";
								if (true == OfflineDownloader.downloadToFile(context, url, partPath)) {
									if (false == (new File(partPath)).renameTo(new File(file))) {
										(new File(partPath)).delete();
									}
								}
							}
						}
					}
				}
			}

			// ------------------------------------------------------------
			// 未完成ダウンロードの状態を更新。
			// ------------------------------------------------------------
			if (true) {
				// Location and name are joined without a separator, e.g. location 1 and "v1_s9"
				// give the folder "1v1_s9". A download counts as resumable only if
				// downloadinfo.json exists there.
				String workPath = context.getCacheDir().getPath() + "/.WORK_69AC7762-D0DC-4DBE-83BF-91AFD2C3B283/" + location + params.universalName;
				params.resumable = (new File(workPath + "/downloadinfo.json")).exists();
				params.partTotalSize = params.partDownloadedSize = -1L;
				if (true == params.resumable) {
					String libraryPath2 = params.dirName;

					Pair<Long, Long> size = Pair.create(-1L, -1L);
					// a1 is the expected total of all items and a2 the bytes measured in the
					// package folder. Empty download info leaves both at -1, which clears
					// resumable below.
					HashMap<DownloadItem, Long> itemSizes = OfflineDownloader.loadDownloadInfo(workPath);
					if (false == itemSizes.isEmpty()) {
						long a1 = OfflineDownloader.totalSize(itemSizes);
						long a2 = OfflineDownloader.totalSize(OfflineDownloader.measureDownloadedSizes(itemSizes, path + "/" + libraryPath2));
						size = Pair.create(a1, a2);
					}

					params.partTotalSize = size.first;
					params.partDownloadedSize = size.second;

					if (-1L == params.partTotalSize || -1L == params.partDownloadedSize) params.resumable = false;
				}
			}

			// ------------------------------------------------------------
			// 収録ファイルの状態に従い、状態を補正し、また一部の情報をデータベースに書き出す。
			// ------------------------------------------------------------
			if (true) {
				final String universalName = params.universalName;
				final String revision = params.revision;
				final String libraryPath2 = params.dirName;
				final String title = params.title;

				String sql;
				String[] args;

				// MPDファイルの存在を確認。
				File file = MediaType.MPD == params.mediaType ? new File(params.mediaPath) : null;
				boolean av = MediaType.MPD == params.mediaType && file.exists();

				// For an existing record, a stable manifest gives status 3. Otherwise status 1
				// requires a resumable download whose stored total_size equals the expected total
				// and is not yet fully downloaded, e.g. 1000/1000 expected with 400 on disk; 1000
				// on disk instead falls to status 4 cause 2.
				if (-1 != params.id) {
					// 登録済み。
					if (MediaType.MPD != params.mediaType || true == av) {
						if (true == params.parcel.isStable()) {
							// ダウンロード完了が確認された場合。
							sql = "update library set status=3, cause=0, title=? where _id=?;";
						} else {
							// 未完了のダウンロードが再開可能な場合。
							if (true == params.resumable && params.totalSize == params.partTotalSize && params.partDownloadedSize != params.partTotalSize) {
								sql = "update library set status=1, cause=0, title=? where _id=?;";
							} else {
								// The status<>4 guard leaves rows already at status 4 unchanged,
								// including their title.
								sql = "update library set status=4, cause=2, title=? where status<>4 and _id=?;";
							}
						}
					} else {
						// MPDファイルが存在しない。
						sql = "update library set status=4, cause=2, title=? where status<>4 and _id=?;";
					}
					args = new String[] { title, String.valueOf(params.id) };
				} else {
					// 新規登録。
					final Date now = new Date();
					final String createDate = StorageUtils.formatDateTime(now);
					args = new String[] { universalName, revision, libraryPath2, String.valueOf(location), title, createDate };
					if (MediaType.MPD != params.mediaType || true == av) {
						if (true == params.parcel.isStable()) {
							// 完成品の場合。
							long l2 = StorageUtils.directorySize(path + "/" + libraryPath2 + "/media/") - (av ? file.length() : 0L);
							if (MediaType.WSDCF == params.mediaType && 0L == l2) {
								// media配下が空なら本体ファイルのサイズを使う。
								l2 = (new File(params.mediaPath)).length();
							}

							// Only a positive size is inserted as finished (status 3), with total
							// and downloaded size both set to it and downloaded_date taken from
							// the manifest's lastModified or the current time; a zero size gives
							// status 4 cause 2.
							if (0L < l2) {
								final Date rev = null == params.parcel.lastModified ? new Date() : params.parcel.lastModified;
								final String downloadedDate = StorageUtils.formatDateTime(rev);
								args = new String[] { universalName, revision, libraryPath2, String.valueOf(location), title, String.valueOf(l2), String.valueOf(l2), downloadedDate, createDate };
								sql = "insert into library(universal_name, revision, path, status, location, title, total_size, history, downloaded_size, downloaded_date, create_date) values (?, ?, ?, 3, ?, ?, ?, 0, ?, ?, ?);";
							} else {
								sql = "insert into library(universal_name, revision, path, status, location, title, history, cause, create_date) values (?, ?, ?, 4, ?, ?, 0, 2, ?);";
							}
						} else {
							sql = "insert into library(universal_name, revision, path, status, location, title, history, cause, create_date) values (?, ?, ?, 4, ?, ?, 0, 2, ?);";
						}
					} else {
						// MPDファイルが存在しない。
						sql = "insert into library(universal_name, revision, path, status, location, title, history, cause, create_date) values (?, ?, ?, 4, ?, ?, 0, 2, ?);";
					}
				}
				database.execSQL(sql, args);

				// メタデータを保存。
				if (MediaType.WSDCF == params.mediaType && -1 == params.id) {
					final int _id;
					Cursor c = database.rawQuery("select last_insert_rowid();", new String[] {});
					if (true == c.moveToFirst()) {
						_id = c.getInt(0);
					} else {
						_id = -1;
					}
					c.close();

					if (-1 != _id) ContentMetadataHelper.saveMetadata(context, _id, params.metadata);
				}
			}
		}
	}

	/**
	 * dest is a location's offline directory and us its video directory. Each plain file there
	 * whose metadata parses gets a hidden package folder named from the file with dots turned into
	 * underscores and upper-cased, e.g. "a.b" becomes ".COMPAT_A_B". A folder that already exists
	 * is never rebuilt.
	 */
	private static void createCompatPackages(String dest, String us) {
		// 指定されたフォルダ配下を見て、
		// WSDCFパッケージがあれば、互換パッケージを作成する。
		final File mediaPath = new File(us);
		if (false == mediaPath.isDirectory()) return;

		for (final File file : mediaPath.listFiles()) {
			if (true == file.isDirectory()) continue;
			final String fileName = file.getName();

			ContentMetadataHelper.ContentMetadata metadata = ContentMetadataHelper.parseMetadataFromPath(us + "/" + fileName);
			if (null == metadata) continue;

			final String name = "." + "COMPAT_" + fileName.replace(".", "_").toUpperCase();

			if (true == (new File(dest + "/" + name)).exists()) continue;
			if (false == StorageUtils.ensureDirectory(dest)) continue;
			if (false == StorageUtils.ensureDirectory(dest + "/" + name)) continue;
			if (false == StorageUtils.ensureDirectory(dest + "/" + name + "/" + "media" + "/")) continue;

			JSONObject jsonMetadata = ContentMetadataHelper.readJsonFile(ContentMetadataHelper.findMetadataJsonPath(us, fileName));
			if (true == buildCompatPackage(dest, name, us, fileName, jsonMetadata)) {
				final String path = dest + "/" + name;

				// マニフェストファイルを作成する。
				ContentMetadata parcel = new ContentMetadata();
				JSONArray segments = new JSONArray();
				segments.put("embedded.json");
				segments.put("general.json");
				parcel.createManifest(true, segments);
				parcel.saveManifest(path);
			}
		}
	}

	/**
	 * Wraps one file as a package description with a single Android media source pointing at the
	 * file's URI, plus its metadata, and parses it into a MediaParcel. An exception while building
	 * or parsing is only printed; the result then comes from prepareEmbedded and the two saves,
	 * and any failure among them returns false.
	 */
	private static boolean buildCompatPackage(String dest, String name, String us, String fileName, JSONObject metadata) {
		// 互換パッケージの作成。
		final String mediaUrl = (new File(us, fileName)).toURI().toString();
		MediaParcel parcel = new MediaParcel();
		try {
			JSONObject o1 = new JSONObject();
			o1.putOpt("media_url", mediaUrl);
			o1.putOpt("media_type", "application/x.ixnerex.wsdcf");
			JSONArray a2 = new JSONArray();
			a2.put("Android");
			o1.put("platforms", a2);

			JSONArray mediaSources = new JSONArray();
			mediaSources.put(o1);

			JSONObject json = new JSONObject();
			json.putOpt("media_sources", mediaSources);
			json.putOpt("metadata", metadata);
			json.toString(2);

			StorageUtils.reservedB();

			parcel.parseObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (false == parcel.prepareEmbedded(new boolean[] { true })) return false;
		if (false == parcel.saveGeneral(dest + "/" + name + "/" + "general.json", new boolean[] { true })) return false;
		return parcel.saveEmbedded(dest + "/" + name + "/" + "embedded.json");
	}

	/**
	 * Each stale record's notification is cancelled by its _id before the rows are deleted,
	 * because the id is lost afterwards.
	 */
	private void removeStaleEntries() {
		Cursor c = database.rawQuery("select _id from library where status=9 and cause=1;", new String[] {});
		while (true == c.moveToNext()) {
			StorageUtils.cancelNotification(context, c.getInt(0));
		}
		c.close();

		database.execSQL("delete from library where status=9 and cause=1;");
	}

	private boolean syncLibrary() {
		final String PREFIX = debugMode ? TAG + "#run:1\n" : "";

		try {
			// ------------------------------------------------------------
			// データベースに存在するが、制御下にない収録ファイルの状態を更新。
			// ------------------------------------------------------------
			if (true) {
				// Every active record is marked as not under control; scanLibrary clears the mark
				// for each package it still finds on disk.
				database.execSQL("update library set status=9, cause=1 where status in(1,2,3);");
			}

			// ------------------------------------------------------------
			// データベースに存在する不要な収録ファイルのレコードを除去。
			// ------------------------------------------------------------
			if (true) {
				// 除外するIDの一覧が空なら、status=0かつcause=12のエントリから作成。
				if (0 == DownloadRegistry.pendingIds.size()) {
					// pendingIds is filled from status 0 cause 12 records only when it is empty,
					// so ids already held are kept.
					Cursor c = database.rawQuery("select _id from library where status=0 and cause=12", new String[] {});
					while (true == c.moveToNext()) DownloadRegistry.pendingIds.add(c.getInt(0));
					c.close();
				}

				String idSpec = "";
				for (int id : DownloadRegistry.pendingIds) {
					// Builds the exclusion clause, e.g. ids 4 and 7 give "delete from library
					// where status=0 and _id not in(4,7);", and no ids give "delete from library
					// where status=0;".
					idSpec = TextUtils.isEmpty(idSpec) ? " and _id not in(" + id : idSpec + "," + id;
				}

				String sql = "delete from library where status=0";
				sql += (!TextUtils.isEmpty(idSpec) ? idSpec + ")" : idSpec) + ";";

				database.execSQL(sql);
			}

			// ------------------------------------------------------------
			// 一時フォルダを削除。
			// ------------------------------------------------------------
			if (true) {
				// status=0のエントリが1件もなければ全て削除。
				Cursor c = database.rawQuery("select _id from library where status=0;", new String[] {});
				// The shared temporary cache folder is removed only when no status 0 record
				// remains and no id is pending.
				if (0 == c.getCount() && 0 == DownloadRegistry.pendingIds.size()) {
					StorageUtils.deletePath(context.getCacheDir().getPath() + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D");
				}
				c.close();
			}

			// ------------------------------------------------------------
			// 全てのフォルダを巡回し、ダウンロード済みのパッケージの状態を更新。
			// ------------------------------------------------------------
			if (true) {
				// 外部ストレージがある場合、
				// 内部／外部ストレージの両方を巡回。
				final boolean supportVideo = StorageUtils.hasExternalStorage(context);
				// i is the location index: 0 always, and 1 too when external storage exists.
				for (int i = 0; i <= (supportVideo ? 1 : 0); i++) {
					final String path = OfflineUtils.getOfflineDir(context, i);

					// WSDCFをサポートする場合、互換パッケージを作成。
					if (true == context.getResources().getBoolean(R.bool.offline_support_wsdcf)) {
						createCompatPackages(path, OfflineUtils.getVideoDir(context, i));
					}

					// 一時フォルダを削除。
					StorageUtils.deletePath(path + "/.TEMP_534E5EBB-840A-4349-A6F3-6CDA53D99D4D");

					scanLibrary(i, path);
				}
			}

			// ------------------------------------------------------------
			// 制御下にないレコードを除去。
			// ------------------------------------------------------------
			if (true) {
				removeStaleEntries();
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();

			final String m1 = PREFIX + e.getLocalizedMessage();
			DownloadRegistry.paths.add(m1);
			return false;
		}
	}

	@Override
	protected final void doWork() {
		if (syncLibrary()) {
			DownloadRegistry.ready = true;
			OfflineDownloadNotifier.getInstance().sendMessage(context, "message_service_initialized", new int[0]);
		} else {
			OfflineDownloadNotifier.getInstance().sendMessage(context, "message_service_initialize_error", new int[0]);
		}
	}
}
