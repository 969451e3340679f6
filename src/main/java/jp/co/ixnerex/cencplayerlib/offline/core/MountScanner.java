/*
 * Lists mounted volumes whose filesystem is vfat or exfat by reading /proc/mounts line by line.
 * Each line is split into fields, and fields 1 to 3 are wrapped in a MountTable.MountEntry.
 * matchesFileType then checks the entry's type, and for sdfat mounts it also checks the fs= mount
 * option.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class MountScanner {

    private static final String TAG = MountScanner.class.getSimpleName();

    final Context context;

    public MountScanner(Context context) {
        this.context = context;
    }

    // ===== static =====

    // /proc/mounts から vfat/exfat でマウントされた領域を列挙する
    static ArrayList<MountTable.MountEntry> listVfatMounts() {
        ArrayList<MountTable.MountEntry> vfatMounts = new ArrayList<MountTable.MountEntry>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // The line is split on single spaces or tabs, so fields 1, 2 and 3 hold the mount
                // point, the type and the comma-separated options.
                String[] entryArray = line.split("[ \t]");
                MountTable.MountEntry prop = (entryArray.length < 4) ? null : new MountTable.MountEntry(entryArray[1], entryArray[2], entryArray[3]);
                if (true == matchesFileType(prop, "vfat", "exfat")) {
                    vfatMounts.add(prop);
                }
            }
        } catch (IOException e) {
            // A read failure is logged, and the entries gathered before it are still returned.
            StorageUtils.logError();
        }
        return (vfatMounts);
    }

    // sdfat の場合はマウントオプションの fs= で実際の種別を判定する
    static boolean matchesFileType(MountTable.MountEntry source, String... typeList) {
        for (String self : typeList) {
            // This is a substring test, so any type that contains "vfat" or "exfat" matches.
            if (true == source.fsType.contains(self)) {
                return (true);
            } else if (true == source.fsType.contains("sdfat")) {
                if (null == source.optionArray) {
                    // The split options are cached on the entry, so they are split only once even
                    // though the loop runs once per requested type.
                    source.optionArray = source.options.split(",");
                }
                String[] optionArray = source.optionArray;
                for (String opt : optionArray) {
                    // Example: type "sdfat" with options "rw,fs=exfat" matches when "exfat" is
                    // requested.
                    if (true == opt.contains("fs=" + self)) {
                        return (true);
                    }
                }
            }
        }
        return (false);
    }

}
