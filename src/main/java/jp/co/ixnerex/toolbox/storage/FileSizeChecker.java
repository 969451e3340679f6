/*
 * Classifies where a download of a given size would be stored, reading /proc/mounts to tell
 * whether the destination sits on a FAT-family volume. check is the entry point: small files and
 * paths under the primary external storage return early. Otherwise findMount locates the volume
 * directory holding the path and walks up its ancestors to match a mount entry, and matchesFsType
 * decides whether that entry is VFAT.
 */
package jp.co.ixnerex.toolbox.storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixnerex.toaster.settings.SourceImpls;
import jp.co.ixnerex.toaster.settings.StorageLocator;

import scala.collection.a.g;
import scala.collection.az;
import scala.collection.bk;
import scala.h;

/**
 * 2GiB を超えるサイズのファイルのダウンロード先を判定する
 */
public class FileSizeChecker {
	/** Debug用TAG */
	private static final String TAG = FileSizeChecker.class.getSimpleName();
	/** 判定の閾値 2147483648 Byte (2GiB) */
	private static final long LIMIT_SIZE = 2147483648L;
	/** コンストラクタで受け取った Context */
	private Context context;

	/** コンストラクタ */
	public FileSizeChecker(final Context context) {
		this.context = context;
	}

	/**
	 * システムマウントポイントファイル("/proc/mounts")を読み込む
	 *
	 * @return VFAT/exFATのマウントポイント情報
	 */
	private static ArrayList<StoragePaths.MountEntry> readVfatMounts() {
		final ArrayList<StoragePaths.MountEntry> result = new ArrayList<>();
		try (final BufferedReader in = new BufferedReader(new FileReader("/proc/mounts"))) {
			while (true) {
				final String line = in.readLine();
				if (line == null) {
					break;
				}
				final StoragePaths.MountEntry entry = StoragePaths.MountEntry.parse(line);
				// Only VFAT and exFAT entries are kept, including sdfat mounts whose options name
				// one of them; a read failure is logged and the entries read so far are returned.
				if (matchesFsType(entry, "vfat", "exfat")) {
					result.add(entry);
				}
			}
		} catch (final FileNotFoundException ex) {
			Log.e(TAG, ex.getMessage(), ex);
		} catch (final IOException ex) {
			Log.e(TAG, ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * 与えられたパスが外部ストレージのパスかどうかを判定する
	 *
	 * @param path 与えられたパスの文字列
	 * @return 外部ストレージのものなら true そうでないなら false
	 */
	private static boolean isInExternalStorage(final String path) {
		// This is a substring test, not a prefix test: the primary external storage path may occur
		// anywhere in path.
		if (path.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
			return true;
		}
		return false;
	}

	/**
	 * 指定のファイルシステムの種類に一致したか
	 *
	 * @param entry マウントポイント情報
	 * @param fsTypes 対象のファイルシステムの種類
	 * @return マウントポイント情報がファイルシステムの種類に一致しているときは、trueを返す。
	 */
	private static boolean matchesFsType(final StoragePaths.MountEntry entry, final String... fsTypes) {
		for (final String fsType : fsTypes) {
			if (entry.fsType.contains(fsType)) {
				return true;
			}
			// For sdfat mounts the real type is read from an option such as fs=exfat, so fsType
			// "sdfat" with that option matches "exfat".
			if (entry.fsType.contains("sdfat")) {
				final String[] options = entry.getOptions();
				for (final String mountOptionEntry : options) {
					if (mountOptionEntry.contains("fs=" + fsType)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 保存先のパスを含むストレージのディレクトリから、親をたどって
	 * 名前が一致する VFAT/exFAT のマウントポイント情報を探す。
	 *
	 * @param path 保存先のパス
	 * @return 見つかったマウントポイント情報。見つからない場合は null
	 */
	@SuppressWarnings("unchecked")
	private StoragePaths.MountEntry findMount(final String path) {
		final StorageLocator storage = new StorageLocator(context);
		final bk<SourceImpls.SourceProvider> storages = storage.getVolumes();
		final az collectionModule = az.MODULE$;
		File dir = null;
		for (final SourceImpls.SourceProvider deviceStorage : (List<SourceImpls.SourceProvider>) g.a(storages)) {
			dir = deviceStorage.getDirectories().a(scala.aj.MODULE$.d);
			// The loop stops at the first volume directory whose path occurs in path; if none
			// does, dir keeps the last directory read.
			if (dir != null && path.contains(dir.getPath())) {
				break;
			}
		}
		if (dir == null) {
			return null;
		}
		final ArrayList<StoragePaths.MountEntry> mounts = readVfatMounts();
		File dirCore = new File(dir.getPath());
		// Walks from dir toward the root, comparing each directory name with mount points by
		// substring. For example, /storage/ABCD-1234/Android tries Android, then ABCD-1234, and
		// stops at /storage.
		while (!dirCore.getPath().equals("/") && !dirCore.getPath().equals("/storage") && !dirCore.getPath().equals("/mnt")) {
			final String dirName = dirCore.getName();
			for (final StoragePaths.MountEntry entry : mounts) {
				if (entry.mountPoint.contains(dirName)) {
					return entry;
				}
			}
			dirCore = new File(dirCore.getParent());
		}
		return null;
	}

	/**
	 * 2GiB を越えるサイズ の ダウンロード先を判定する
	 * @param length ダウンロードファイルの サイズ（バイト）
	 * @param path 保存先 のフルパス
	 * @return 2GiB を超え VFAT に保存する 場合 は 「3」を返す マウントポイントが取得できない場合は 「2」を返す
	 * 外部ストレージ の場合 は「1」を返す それ以外は 「4」を返す。
	 */
	public final int check(final long length, final String path) {
		// LIMIT_SIZE is 2^31, so a length of exactly 2147483648 is not over the limit and yields
		// 4.
		if (length > LIMIT_SIZE) {
			if (this.isInExternalStorage(path)) {
				Log.d(TAG, "default dir");
				return 1;
			} else {
				final StoragePaths.MountEntry entry = findMount(path);
				if (entry == null) {
					Log.d(TAG, "not match");
					return 2;
				} else if (matchesFsType(entry, "vfat")) {
					Log.d(TAG, "Limit Over");
					return 3;
				}
			}
			Log.d(TAG, "DL OK");
		} else {
			Log.d(TAG, "non Limit over");
		}
		return 4;
	}

}
