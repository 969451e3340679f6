/*
 * Finds the app's storage volumes. On API level 19 and above, getVolumes first collects
 * ExternalVolume and CustomVolume entries from getExternalFilesDirs through ExternalDirsHandler,
 * then wraps the Storage paths screened by FilterByName as PathVolume; below 19 it wraps every
 * Storage path as PathVolume. All three volume kinds are inner classes, so they reach back to this
 * locator's listDirectories and contentsDir. listDirectories computes the root paths lazily, once,
 * and caches them; CustomVolume calls it in its constructor, so creating one can trigger that
 * first load.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.EnvironmentCompat;

import java.io.File;

import jp.co.ixnerex.drm.android.os.Storage;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import jp.co.ixnerex.toaster.settings.SourceImpls.SourceProvider;

import scala.ad;
import scala.ae;
import scala.ar;
import scala.collection.aj;
import scala.collection.b.ac;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.aq;
import scala.collection.c.bj;

/**
 * ストレージ情報を取得するクラス
 */
public final class StorageLocator implements StorageSource {
	private final Context appContext;
	/**
	 * Package-visible so ToEntryFromVolume can read it through getStorage; built from "/" and the
	 * contents_sub_dir string resource of the given context.
	 */
	final String contentsDir;

	public StorageLocator(Context context) {
		appContext = context;
		contentsDir = new bj()
				.f("/")
				.f(context.getString(R.string.contents_sub_dir))
				.toString();
	}

	/**
	 * 指定したディレクトリがマウントされているか
	 * @param  dir マウント状態を調べるディレクトリ
	 * @return     true: マウントされている / false: マウントされていない
	 */
	public static boolean isMounted(final File dir) {
		// getExternalFilesDirs can return null entries for storage that is not available, so null
		// is answered false instead of being passed to getStorageState.
		if (dir != null) {
			String mounted = EnvironmentCompat.getStorageState(dir);
			// Both read-write and read-only mounts count; any other state, such as removed or
			// unknown, gives false.
			return Environment.MEDIA_MOUNTED_READ_ONLY.equals(mounted) ||
						 Environment.MEDIA_MOUNTED.equals(mounted);
		} else {
			return false;
		}
	}

	/**
	 * Volatile so that the unlocked check in listDirectories sees rootPaths fully assigned once it
	 * reads true.
	 */
	private volatile boolean initialized;
	private ad<String> rootPaths;

	/**
	 * Double-checked load: the flag is tested again under the lock, so concurrent first callers
	 * build rootPaths only once.
	 */
	private ad loadRoots() {
		synchronized(this) {
			if (!initialized) {
				rootPaths = ae.MODULE$.a(
						Environment.getExternalStorageDirectory())
					.d(new SdkCheck())
					.b(new ExternalDirs(this))
					.b(new ExternalDataPath(this));
				// Set only after rootPaths is assigned; reversing the two would let a thread on
				// the fast path of listDirectories return a null rootPaths.
				initialized = true;
			}
		}
		return rootPaths;
	}

	@Override
	public Context getContext() {
		return appContext;
	}

	/**
	 * ストレージのルートパスを取得
	 *
	 * @return ストレージのルートパス
	 */
	@Override
	public ad<String> listDirectories() {
		// Fast path without locking once loadRoots has finished.
		if (initialized) {
			return rootPaths;
		} else {
			return loadRoots();
		}
	}

	/**
	 * Wraps each path string as a PathVolume; getVolumes uses it on its pre-19 branch.
	 */
	class PathCreator extends scala.e.f implements ar {
		@Override
		public Object apply(final Object phile) {
			return new PathVolume((String) phile);
		}
	}

	/**
	 * SourceProvider that also reports removability, which ToEntryFromVolume turns into hidden or
	 * recursive entries, and its owning locator.
	 */
	public interface StorageVolume extends SourceProvider {
		boolean isRemovable();
		StorageLocator getStorage();
	}

	/**
	 * Volume for a plain path string; it is never removable, and its files are derived from the
	 * cached root paths through ChildFileMapper on this path.
	 */
	public final class PathVolume implements StorageVolume {
		private final File file;
		private final String path;

		public PathVolume(String volume) {
			path = volume;
			file = new File(volume);	
		}
		@Override
		public String getRootPath() {
			return path;
		}
		@Override
		public bk<DirProp> listEntries(String contentsDir) {
			return FileEntries.collectEntries(this, contentsDir);
		}
		@Override
		public ad<File> getDirectories() {
			return ae.MODULE$.a(file);
		}
		@Override
		public ad<File> getFiles() {
			// Depends on listDirectories, so the first call may load the root paths.
			return StorageLocator.this.listDirectories().a(new ChildFileMapper(file));
		}
		@Override
		public boolean isRemovable() {
			return false;
		}
		@Override
		public StorageLocator getStorage() {
			return StorageLocator.this;
		}
		@Override
		public String toString() {
			return SourceDescriber.describe(this);
		}
	}

	/**
	 * Volume for an app directory on primary external storage: root path and directories come from
	 * Environment.getExternalStorageDirectory, read once at construction, while getFiles holds the
	 * given directory.
	 */
	public final class ExternalVolume implements StorageVolume {
		private final File directory;
		private final File externalRoot;

		public ExternalVolume(File dir) {
			directory = dir;
			externalRoot = Environment.getExternalStorageDirectory();
		}
		@Override
		public String getRootPath() {
			return externalRoot.getPath();	
		}
		@Override
		public bk<DirProp> listEntries(String contentsDir) {
			return FileEntries.collectEntries(this, contentsDir);
		}
		@Override
		public ad<File> getDirectories() {
			return ae.MODULE$.a(externalRoot);
		}
		@Override
		public ad<File> getFiles() {
			return ae.MODULE$.a(directory);
		}
		@Override
		public boolean isRemovable() {
			return false;
		}
		@Override
		public StorageLocator getStorage() {
			return StorageLocator.this;
		}
		@Override
		public String toString() {
			return SourceDescriber.describe(this);
		}
	}

	/**
	 * Removable volume for a secondary app directory; resolvedFiles is worked out once from the
	 * cached root paths with PathPairer, SuffixFilter and PairToFile, and serves as its
	 * directories.
	 */
	public final class CustomVolume implements StorageVolume {
		public final File directory;
		private final ad<File> resolvedFiles;

		public CustomVolume(File dir) {
			directory = dir;
			// Calls listDirectories, so constructing the first CustomVolume may block on
			// loadRoots.
			resolvedFiles = listDirectories().a(new PathPairer(dir))
				.d(new SuffixFilter())
				.a(new PairToFile());
		}
		@Override
		public String getRootPath() {
			// Passes resolvedFiles.a a no-argument function that yields directory, then takes the
			// path of the File that call returns.
			return ((File) resolvedFiles.a(new scala.e.a_2() {
						private final File d = directory;
						@Override
						public Object apply() {
							return d;
						}
					}
				)).getPath();
		}
		@Override
		public bk<DirProp> listEntries(String contentsDir) {
			return FileEntries.collectEntries(this, contentsDir);
		}
		@Override
		public ad<File> getDirectories() {
			return resolvedFiles;
		}
		@Override
		public ad<File> getFiles() {
			return ae.MODULE$.a(directory);
		}
		@Override
		public boolean isRemovable() {
			return true;
		}
		@Override
		public StorageLocator getStorage() {
			return StorageLocator.this;
		}
		@Override
		public String toString() {
			return SourceDescriber.describe(this);
		}
	}

	/**
	 * ストレージボリューム情報のコレクションを取得する
	 *
	 * @return volume collection
	 */
	public bk<SourceProvider> getVolumes() {
		// Read before the SDK check because both branches build on these paths.
		bk paths = ((scala.collection.t) scala.collection.a.c.a(Storage.getPaths()).a()).l_();

		// Below API level 19 only the Storage paths are used, each as a non-removable PathVolume.
		if (Build.VERSION.SDK_INT < 19) {
			return (bk) paths.b(new PathCreator(), bl.MODULE$.a());
		}

		// One collection serves as the handler's results, as what FilterByName checks paths
		// against, and as the source of the returned value.
		final aq duplichecker = (aq) scala.collection.c.ar.MODULE$.a(scala.collection.immutable.x.MODULE$);

		File[] dirs = ContextCompat.getExternalFilesDirs(appContext, null);

		// Must run before the filtering below, so FilterByName sees the external volumes already
		// gathered.
		ae.MODULE$.a(dirs)
			.a(new ExternalDirsHandler(this, duplichecker));

		// Wraps each path that passed FilterByName as a PathVolume and hands it to the same
		// collection through f.
		class PathAdder extends scala.e.f implements ar {
			private final aq paths;
			public PathAdder(aq paths) {
				this.paths = paths;
			}
			@Override
			public Object apply(final Object name) {
				return paths.f(new PathVolume((String) name));
			}
		}
		// 登録済みのボリュームとルートパスが重複しないパスだけを追加する
		((aj) paths.h(new FilterByName(duplichecker))).a(new PathAdder(duplichecker));

		return ac.a(duplichecker);
	}

}
