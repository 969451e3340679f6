/*
 * Holds the storage volumes found at construction and lazily derives two things from them: the
 * scanned video sources and the path of the volume matching the saved preference. getEntries and
 * getPathOption each compute their value once under the object lock and record it in a bit of
 * initFlags, so later calls read the cached value without locking. PathPreference is created
 * lazily with the same pattern. Nothing in this class clears those bits, so a path saved later
 * through PathSaver does not change an existing instance's cached path option.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixnerex.drm.android.os.Storage;
import jp.co.ixnerex.toaster.R;

import scala.ad;
import scala.ae;
import scala.ar;
import scala.collection.bk;

public final class PathCache {
    private ad<String> cachedPath;
    public final Context context;
    public final bk<SourceImpls.SourceProvider> entries;
    public bk items;
    /**
     * Bit 0x1 marks items as scanned and bit 0x2 marks cachedPath as computed. Each bit is set
     * inside a synchronized block after its value has been stored.
     */
    public volatile byte initFlags;
    private volatile PathPreference pathPreference;
    
    public PathCache(Context context2) {
        this.context = context2;
        // Storage.refresh runs before the volumes are listed. The resulting entries reference is
        // final and fixed for the life of this instance.
        Storage.refresh(context2);
        final StorageLocator storageLocator = new StorageLocator(context2);
        this.entries = storageLocator.getVolumes();
    }
    
    private ad computePath() {
        synchronized (this) {
            if ((byte)(this.initFlags & 0x2) == 0) {
                // lift turns an index of -1 or one past the end into an empty result instead of an
                // exception. For example, with two volumes and no match, the path option is empty.
                this.cachedPath = ((ad) this.entries.lift().apply(this.findEntryIndex())).a(new EntryPathMapper());
                // The flag is set after the assignment, so the volatile write publishes cachedPath
                // to the unlocked read in getPathOption.
                this.initFlags |= 2;
            }
        }
        return this.cachedPath;
    }
    
    private PathPreference createPathPreference() {
        synchronized (this) {
            if (this.pathPreference == null) {
                this.pathPreference = new PathPreference();
            }
        }
        return this.pathPreference;
    }
    
    public final bk getEntries() {
        synchronized (this) {
            if ((byte)(this.initFlags & 0x1) == 0) {
                // Scanning happens only once; later calls return the same items even if the
                // volumes change afterwards.
                this.items = VideoScanner.scanVideoSources(this.entries, this.context);
                this.initFlags |= 1;
            }
        }
        return this.items;
    }
    
    public final boolean isEmpty() {
        return this.entries.J_();
    }
    
    public final ad<String> getPathOption() {
        // Fast path without locking: once bit 0x2 is set, the cached value is returned directly.
        return ((byte)(this.initFlags & 0x2) == 0) ? this.computePath() : this.cachedPath;
    }
    
    // Index of the entry matching the saved path; without one, 0 if there is a single entry, else -1.
    public final int findEntryIndex() {
        final class EntryIndexSupplier extends scala.e.c implements ar {
            @Override
            public final Object apply() {
                return apply$mcI$sp();
            }
            
            @Override
            public final int apply$mcI$sp() {
                // Example: a single volume gives 0, so it is used even when no path has been
                // saved; two or more volumes give -1.
                return (PathCache.this.entries.g() == 1) ? 0 : -1;
            }
        }
        final class EntryMatcher extends scala.e.f implements ar {
            @Override
            public final Object apply(Object v1) {
                final String path = (String) v1;
                // The saved path is compared with each entry's root through PathEntryMatcher. A
                // saved path that no longer matches any entry falls back to the single-entry rule.
                final int index = PathCache.this.entries.g(new PathEntryMatcher(path));
                return (index >= 0) ? index : new EntryIndexSupplier().apply$mcI$sp();
            }
        }
        // The saved path string goes through EntryMatcher, with EntryIndexSupplier covering the
        // case where no path is stored; scala.e.x.e then unboxes the result to the returned int.
        return scala.e.x.e(ae.a(this.getPathPreference().getPath()).a(new EntryMatcher()).a(new EntryIndexSupplier()));
    }
    
    public final PathPreference getPathPreference() {
        // Same lazy pattern as getPathOption, using a null check instead of a flag bit.
        return (this.pathPreference == null) ? this.createPathPreference() : this.pathPreference;
    }
    
    public final class PathPreference {
        final String prefKey;
        final SharedPreferences prefs;
        
        public PathPreference() {
            // The key and the preferences are captured when this object is first created, using
            // the outer PathCache's context.
            this.prefKey = context.getString(R.string.preference_key_path);
            this.prefs = PrefsAccess.getDefaultPreferences(context);
        }
        
        public final String getPath() {
            // Returns null when no path has been saved.
            return prefs.getString(this.prefKey, null);
        }
    }
}
