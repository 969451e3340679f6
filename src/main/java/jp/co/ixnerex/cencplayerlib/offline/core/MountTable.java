package jp.co.ixnerex.cencplayerlib.offline.core;

/**
 * Lines of /proc/mounts, as MountScanner reads them and StorageUtils matches them.
 */
public final class MountTable {
    private MountTable() {
    }

    /** One mount: its mount point, file system type and comma-separated options. */
    public static final class MountEntry {
        public final String path;
        public final String fsType;
        public final String options;
        /** The options split at commas; filled on first use. */
        public String[] optionArray;

        public MountEntry(String path, String fsType, String options) {
            this.path = path;
            this.fsType = fsType;
            this.options = options;
        }
    }
}
