/*
 * Moves one downloaded content directory from its current offline root to the other root. The
 * constructor works out three paths: the source, a hidden staging path and the final path under
 * the opposite root. doWork copies everything into staging through copyDirectory and copyFile,
 * renames staging onto the final path, deletes the source and then stores the new location in the
 * library table. Progress goes to the owning MoveContentService and into DownloadRegistry.speeds,
 * while DownloadRegistry.flags holds a per-content cancel flag that the copy loops check. Every
 * exit of doWork, success or not, ends in finish, which sends the result through
 * OfflineDownloadNotifier and clears this content's registry entries.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloadNotifier;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

public class MoveContentRunnable extends Runner {
    private static final String logTag = MoveContentRunnable.class.getSimpleName();

    private MoveContentService service;

    private Context context;
    private boolean debugEnabled;
    private int contentId;
    /**
     * Root index the content lives on now. The target root is 0 when this is non-zero and 1 when
     * it is 0, and doWork flips this field to the target value just before storing it.
     */
    private int location;
    /**
     * Current content directory, getOfflineDir(location) plus the relative path. It is removed
     * only after the staged copy has been renamed into place.
     */
    private String contentPath;
    /**
     * Staging directory under the target root, inside a hidden subdirectory, so a partial copy
     * never sits at destinationPath. It is deleted on any copy failure or cancel.
     */
    private String movingPath;
    private String destinationPath;
    /**
     * Denominator for every progress percentage. copiedBytes adds up across all files of one move,
     * compat files included, so the percentage covers the whole move rather than one file.
     */
    private long totalSize;
    private long copiedBytes;

    /**
     * Optional single file kept in the video directory rather than inside the content directory.
     * When it is null, all compat fields stay null and only the directory is moved.
     */
    private String compatFileName;
    private String compatSourceDir;
    private String compatDestDir;
    /**
     * Bare name of the metadata JSON found next to compatFileName, or null when none is found; it
     * is moved together with compatFileName.
     */
    private String legacyFileName;

    public MoveContentRunnable(final MoveContentService service,
                               int contentId,
                               int location,
                               String path,
                               long totalSize,
                               String compatFileName) {

        this.service = service;
        context = service.getApplicationContext();
        debugEnabled = StorageUtils.isEnabled();

        this.contentId = contentId;
        this.location = location;
        contentPath = OfflineUtils.getOfflineDir(context, this.location) + "/" + path;
        // Picks the other root: location 0 goes to root 1, any other value goes to root 0. For
        // example, location 1 stages and lands under root 0.
        String rootDir = OfflineUtils.getOfflineDir(context, this.location != 0 ? 0 : 1);
        // Staging sits under the same target root as destinationPath, so the final step can be a
        // rename instead of a second copy.
        movingPath = rootDir + "/.MOVING_39E019DC_A8C7_4F3A_9270_86D234EC9769/" + path;
        destinationPath = rootDir + "/" + path;
        this.totalSize = totalSize;
        this.copiedBytes = 0;

        if (compatFileName != null) {
            this.compatFileName = compatFileName;
            compatSourceDir = OfflineUtils.getVideoDir(context, this.location);
            compatDestDir = OfflineUtils.getVideoDir(context, this.location != 0 ? 0 : 1);
            legacyFileName = ContentMetadataHelper.findMetadataJsonPath(compatSourceDir, this.compatFileName);
            if (legacyFileName != null) {
                // Only the file name is kept because it is later joined with both compatSourceDir
                // and compatDestDir.
                legacyFileName = new File(legacyFileName).getName();
            }
        }

        // Registers a false cancel flag for this content. copyFile and copyDirectory stop once the
        // entry reads true, and finish removes it.
        DownloadRegistry.flags.put(this.contentId, false);
    }

    /**
     * Sends the result text key with the content id and Integer.MIN_VALUE, then drops this
     * content's flag and speed entries. It also removes the directory that holds movingPath once
     * that directory is empty. Errors during this cleanup are only printed.
     */
    private void finish(String textKey) {
        OfflineDownloadNotifier.getInstance().sendMessage(context, textKey, new int[] {contentId, Integer.MIN_VALUE});
        DownloadRegistry.flags.remove(contentId);
        DownloadRegistry.speeds.remove(contentId);
        try {
            File source = new File(movingPath);
            File dir = new File(source.getParent());
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files.length == 0) {
                    dir.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one file to destPath, adding its bytes to copiedBytes and publishing progress.
     * Returns false on cancel, or on any exception, whose message goes into
     * DownloadRegistry.paths. A destination that already exists with the same MD5 as the source is
     * kept and counts as success, without adding to copiedBytes.
     */
    private boolean copyFile(File source, String destPath) {
        if (new File(destPath).exists()) {
            String sourceMd5 = StorageUtils.md5File(source.getAbsolutePath());
            String destMd5 = StorageUtils.md5File(destPath);
            if (sourceMd5.equals(destMd5)) {
                return true;
            }
        }

        final int COPY_BUFFER_SIZE = 1024 * 1024;
        byte[] buffer = new byte[COPY_BUFFER_SIZE];
        int len;
        FileInputStream in = null;
        FileOutputStream out = null;
        int count = 0;
        try {
            in = new FileInputStream(source);
            // Opened without append, so an existing destination with different content is
            // overwritten from the start.
            out = new FileOutputStream(destPath, false);

            // Progress is published at most once per 200 ms tick. The tick is checked only after a
            // buffer write, so a slow read can stretch it.
            long sleepTime = 200;
            long timestamp = System.currentTimeMillis();
            timestamp += sleepTime;
            while (-1 != (len = in.read(buffer, 0, buffer.length))) {
                out.write(buffer, 0, len);
                copiedBytes += len;

                if (timestamp < System.currentTimeMillis()) {
                    timestamp = System.currentTimeMillis();
                    timestamp += sleepTime;

                    // Copy progress is scaled by 0.95 so the later fixed steps 96, 98 and 100 stay
                    // above it. If percentage yields 25 for 50 of 200 bytes, this gives 23.75,
                    // which is stored as is and passed on as 23.
                    double percentage = StorageUtils.percentage(copiedBytes, totalSize) * 0.95;
                    DownloadRegistry.speeds.put(contentId, percentage);

                    // count rises once per tick and resets after reaching 5. So the notification
                    // is pushed every fifth tick, about once a second, while speeds is updated on
                    // every tick.
                    if (4 < ++count) {
                        service.pushProgress(contentId, (int) percentage, 100L);
                        count = 0;
                    }

                    StorageUtils.sleepQuietly(10);
                }

                // Read after every buffer, so a cancel takes effect within one 1 MiB write. The
                // partial file stays in staging, which the caller deletes.
                Boolean cancel = DownloadRegistry.flags.get(contentId);
                if (cancel != null && cancel) {
                    return false;
                }
            }

            // The file's final share goes through updateProgress rather than the per-tick push, so
            // the last value is not skipped by the tick count.
            double percentage = StorageUtils.percentage(copiedBytes, totalSize) * 0.95;
            DownloadRegistry.speeds.put(contentId, percentage);

            service.updateProgress(contentId, (int) percentage, 100L, null);
            StorageUtils.sleepQuietly(100);
        } catch (Exception e) {
            e.printStackTrace();
            DownloadRegistry.paths.add(e.getLocalizedMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Walks the directory depth first: each subdirectory is recreated under destPath before
     * recursing, and plain files go through copyFile. The first false result stops the walk and is
     * returned. Here the cancel flag is checked once per directory; copyFile also checks it per
     * buffer.
     */
    private boolean copyDirectory(File directory, String destPath) {
        Boolean cancel = DownloadRegistry.flags.get(contentId);
        if (cancel != null && cancel) {
            return false;
        }

        File[] children = directory.listFiles();
        for (File child : children) {
            String dest = destPath + "/" + child.getName();
            if (child.isDirectory()) {
                StorageUtils.ensureDirectory(dest);

                if (!copyDirectory(child, dest)) {
                    return false;
                }
            } else if (!copyFile(child, dest)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Runs the move in a fixed order: validate, stage a full copy, move the compat files into the
     * target video directory, rename staging onto destinationPath, delete the sources, then update
     * the library row. Sources are deleted only after both renames succeed, so an earlier failure
     * leaves the original content in place. Failures after the compat renames delete what was
     * already moved to the target.
     */
    @Override
    protected final void doWork() {
        StorageUtils.beforeRun();

        try {
            // Refuses a move whose source and target are the same directory, since deleting
            // contentPath at the end would then remove the only copy.
            if (contentPath.equals(destinationPath)) {
                // debugEnabled only decides whether the entry carries the tag and method name.
                // Without it an empty string is still added, so paths gains one entry per failure.
                String errorText = debugEnabled ? logTag + "#run\n" : "";;
                DownloadRegistry.paths.add(errorText);
                finish("message_system_error");
                return;
            }

            File source = new File(contentPath);
            if (!source.isDirectory()) {
                String errorText = debugEnabled ? logTag + "#run\n" : "";;
                DownloadRegistry.paths.add(errorText);
                finish("message_system_error");
                return;
            }

            if (!StorageUtils.ensureDirectory(movingPath)) {
                String errorText = debugEnabled ? logTag + "#run\n" : "";;
                DownloadRegistry.paths.add(errorText);
                finish("message_system_error");
                return;
            }

            StorageUtils.cancelNotification(context, contentId);

            DownloadRegistry.speeds.put(contentId, 0.0);
            service.updateProgress(contentId, 0, 100L, null);

            // Compat files are staged first, so their bytes count toward copiedBytes before the
            // directory contents.
            if (compatFileName != null) {
                File movingFile = new File(compatSourceDir + "/" + compatFileName);
                if (!copyFile(movingFile, movingPath + "/" + compatFileName)) {
                    StorageUtils.deletePath(movingPath);

                    // After a failed copy, the cancel flag decides between the canceled message
                    // and a system error.
                    Boolean cancel = DownloadRegistry.flags.get(contentId);
                    if (cancel != null && cancel) {
                        finish("message_content_move_canceled");
                        return;
                    }

                    String errorText = debugEnabled ? logTag + "#run\n" : "";;
                    DownloadRegistry.paths.add(errorText);
                    finish("message_system_error");
                    return;
                }

                if (legacyFileName != null) {
                    File movingLegacyFile = new File(compatSourceDir + "/" + legacyFileName);
                    if (!copyFile(movingLegacyFile, movingPath + "/" + legacyFileName)) {
                        StorageUtils.deletePath(movingPath);

                        Boolean cancel = DownloadRegistry.flags.get(contentId);
                        if (cancel != null && cancel) {
                            finish("message_content_move_canceled");
                            return;
                        }

                        String errorText = debugEnabled ? logTag + "#run\n" : "";;
                        DownloadRegistry.paths.add(errorText);
                        finish("message_system_error");
                        return;
                    }
                }
            }

            if (!copyDirectory(source, movingPath)) {
                // Staging is discarded before the result is reported, so a cancelled or failed
                // copy leaves no partial content under the target root.
                StorageUtils.deletePath(movingPath);

                Boolean cancel = DownloadRegistry.flags.get(contentId);
                if (cancel != null && cancel) {
                    finish("message_content_move_canceled");
                    return;
                }

                String errorText = debugEnabled ? logTag + "#run\n" : "";
                DownloadRegistry.paths.add(errorText);
                finish("message_system_error");
                return;
            }

            // Copying is done. 96 and 98 mark the two rename steps and 100 the cleanup, all above
            // the copy phase scaled by 0.95.
            DownloadRegistry.speeds.put(contentId, 96.0);
            service.updateProgress(contentId, 96, 100L, null);

            File movingFile = null;
            File movingLegacyFile = null;
            // Compat files go into the target video directory rather than destinationPath.
            // movingFile and movingLegacyFile are switched to their new locations so that a later
            // failure can delete them there.
            if (compatFileName != null) {
                File destDir = new File(compatDestDir);
                if (!destDir.exists()) {
                    StorageUtils.ensureDirectory(compatDestDir);
                }
                movingFile = new File(movingPath + "/" + compatFileName);
                File dest = new File(compatDestDir + "/" + compatFileName);
                if (!movingFile.renameTo(dest)) {
                    StorageUtils.deletePath(movingPath);
                    StorageUtils.deletePath(destinationPath);
                    String errorText = debugEnabled ? logTag + "#run\n" : "";
                    DownloadRegistry.paths.add(errorText);
                    finish("message_system_error");
                    return;
                }
                movingFile = dest;

                if (legacyFileName != null) {
                    movingLegacyFile = new File(movingPath + "/" + legacyFileName);
                    dest = new File(compatDestDir + "/" + legacyFileName);
                    if (!movingLegacyFile.renameTo(dest)) {
                        // The compat file already moved is deleted so that a half-moved pair is
                        // not left in the target video directory.
                        movingFile.delete();
                        StorageUtils.deletePath(movingPath);
                        StorageUtils.deletePath(destinationPath);
                        String errorText = debugEnabled ? logTag + "#run\n" : "";
                        DownloadRegistry.paths.add(errorText);
                        finish("message_system_error");
                        return;
                    }
                    movingLegacyFile = dest;
                }
            }

            // Commit step: staging becomes the final content directory by rename. On failure, the
            // moved compat files, staging and anything at destinationPath are removed, while the
            // source still holds everything.
            if (!new File(movingPath).renameTo(new File(destinationPath))) {
                if (movingFile != null) {
                    movingFile.delete();
                    if (movingLegacyFile != null) {
                        movingLegacyFile.delete();
                    }
                }

                StorageUtils.deletePath(movingPath);
                StorageUtils.deletePath(destinationPath);

                String errorText = debugEnabled ? logTag + "#run\n" : "";;
                DownloadRegistry.paths.add(errorText);
                finish("message_system_error");
                return;
            }

            DownloadRegistry.speeds.put(contentId, 98.0);
            service.updateProgress(contentId, 98, 100L, null);

            // Only now, with everything at the target, are the source compat files and the source
            // directory removed.
            if (compatFileName != null) {
                File file = new File(compatSourceDir + "/" + compatFileName);
                file.delete();
                if (legacyFileName != null) {
                    file = new File(compatSourceDir + "/" + legacyFileName);
                    file.delete();
                }
            }

            StorageUtils.deletePath(contentPath);

            DownloadRegistry.speeds.put(contentId, 100.0);
            service.updateProgress(contentId, 100, 100L, null);

            // Stores the new root in the library row. location is flipped in place first, so a
            // move from location 1 stores 0, and the field holds the target root afterwards.
            SQLiteDatabase db = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
            location = location != 0 ? 0 : 1;
            db.execSQL("update library set location=? where _id=?;",
                    new String[] {String.valueOf(location), String.valueOf(contentId)});

            finish("message_content_move_done");
        } catch (Exception e) {
            // Any unexpected exception ends as a system error, with its message prefixed by the
            // log tag only when debugging is enabled.
            e.printStackTrace();
            String errorText = e.getLocalizedMessage();
            errorText = (debugEnabled ? logTag + "#run\n" : "") + errorText;
            DownloadRegistry.paths.add(errorText);
            finish("message_system_error");
        }
    }
}
