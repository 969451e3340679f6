/*
 * Exposes a list of mount strings kept in the "DownloadMaster" preferences, stored as a count
 * under "sdcard.mounts.count" plus one entry per index under keys from MountKeys. Each iterator()
 * call reads the count anew and walks the indexes from 0; removal is unsupported.
 */
package jp.co.ixnerex.toaster.download.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SdCardMounts {
	public static final class MountIterable implements Iterable<String> {
		private final SharedPreferences prefs;

		public MountIterable(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		@Override
		public final Iterator<String> iterator() {
			return new MountIterator(prefs);
		}
	}

	static final class MountIterator implements Iterator<String> {
		private final SharedPreferences prefs;
		private final int max;
		private int idx;

		MountIterator(SharedPreferences prefs) {
			this.prefs = prefs;

			// Read once per iterator; an absent count gives 0 and an empty iteration.
			max = prefs.getInt("sdcard.mounts.count", 0);
			idx = 0;
		}

		@Override
		public final boolean hasNext() {
			return idx < max;
		}

		@Override
		public final String next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			// Index 2 reads "sdcard.mounts.2"; a missing entry yields an empty string.
			return prefs.getString(MountKeys.keyFor(idx++), "");
		}

		@Override
		public final void remove() {
			throw new UnsupportedOperationException();
		}
	}

	public static final class MountKeys {
		public static String keyFor(int idx) {
			return "sdcard.mounts.".concat(String.valueOf(idx));
		}
	}

	public static Iterable<String> listMounts(Context context) {
		return new MountIterable(context.getSharedPreferences("DownloadMaster", 0));
	}
}
