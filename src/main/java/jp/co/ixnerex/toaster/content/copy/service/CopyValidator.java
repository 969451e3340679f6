package jp.co.ixnerex.toaster.content.copy.service;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyRequest;
import jp.co.ixnerex.toaster.download.client.SdCardMounts;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.storage.StoragePaths.MountEntry;
import jp.co.ixnerex.toolbox.storage.StoragePaths.PathMatcher;
import jp.co.ixnerex.toolbox.storage.StoragePaths.MountTable;

/**
 * Builds a DestinationCheck per request; the checks run only when the reporter's methods are
 * called, not at creation.
 */
final class CopyValidator implements FileCopyTask.ReporterFactory {
    /** {@link Context} for resources and mount lookup. */
    final Context context;

    /** Logger. */
    final TaggedLogger logger = TaggedLogger.tagFor(this);

    /**
     * Constructor.
     * @param ctx A {@link Context}.
     */
    CopyValidator(Context ctx) {
        context = ctx;
    }

    /**
     * Wrap the request into a checker of whether the copy is possible.
     * @param req A {@link CopyRequest} object.
     * @return {@link DestinationCheck} object.
     */
    @Override
    public FileCopyTask.ProgressReporter createReporter(CopyRequest req) {
        return new DestinationCheck(req);
    }

    /**
     * Prefix reason to specified text.
     * @param text Text to prefixed.
     * @param resId Reason.
     * @return Prefixed text.
     */
    String prefixWithReason(String text, int resId) {
        // The reason text comes first, then a blank line, then the path, e.g.
        // "<reason>\n\n/sdcard/a.mp4".
        return context.getString(resId) + "\n\n" + text;
    }

    /**
     * {@link CopyRequest} wrapper that check if copy is possible.
     */
    final class DestinationCheck extends CopyRequest implements FileCopyTask.ProgressReporter {
        /**
         * Copy destination free space check.
         * @param total Total size to be copied.
         *  If this value is equal or smaller than zero, it indicates free space check shall be skipped.
         * @return Error Text, or {@code null} if there is no error.
         */
        private String checkFreeSpace(long total) {
            String path = target.getPath();
            // Prefers the SD card mount whose path matches the destination; this is null when no
            // listed mount matches.
            String candidatePath = (new PathMatcher<String>(path)).match(SdCardMounts.listMounts(CopyValidator.this.context));

            // Looks up the mount for the SD card path if one was picked, otherwise for the
            // destination itself.
            MountEntry mount = MountTable.read().findMount((candidatePath != null) ? candidatePath : path);
            if (candidatePath != null) {
                if (mount == null) {
                    return prefixWithReason(candidatePath, R.string.reason_error_device_not_found);
                } else {
                    File candidate = new File(candidatePath);
                    boolean exists = false;
                    // Walks up from the SD card path, stopping before "/", and requires the found
                    // mount to be that path or one of its ancestors. A mount that is only "/"
                    // therefore counts as device not found.
                    while (!candidate.getPath().equals("/")) {
                        if (mount.mountPoint.equals(candidate.getPath())) {
                            exists = true;
                            break;
                        }
                        candidate = new File(candidate.getParent());
                    }
                    if (!exists) {
                        return prefixWithReason(candidatePath, R.string.reason_error_device_not_found);
                    }
                }
            }
            // With no SD card path and no mount, the copy is allowed; only a warning is logged.
            if (mount == null) {
                logger.warning("No mount point for " + path);
                return null;
            }
            String mountPath = mount.mountPoint;

            // A mount flagged neither rw nor ro is not rejected; only a mount that is explicitly
            // read-only fails.
            if (!mount.isReadWrite()) {
                if (mount.isReadOnly()) {
                    return prefixWithReason(mountPath, R.string.reason_error_device_read_only);
                } else {
                    logger.warning("No 'ro/rw' attribute found on " + mountPath);
                }
            }

            // A non-positive size skips the free space check.
            if (total <= 0L) {
                return null;
            } else {
                StatFs stat = new StatFs(mountPath);
                // Keep 1 MiB and 4 blocks spare.
                if (total + 1024L * 1024L < (long) (stat.getAvailableBlocks() - 4) * stat.getBlockSize()) {
                    return null;
                } else {
                    return prefixWithReason(mountPath, R.string.reason_error_insufficient_space);
                }
            }
        }

        /** @return Error Text. */
        private String checkWritable() {
            // The source must exist before the destination folder and the free space are checked.
            if (!source.exists()) {
                return prefixWithReason(source.getPath(), R.string.contentCopyErr_fileNotExist);
            }

            File dir = target.getParentFile();
            if (dir == null || !dir.isDirectory()) {
                return prefixWithReason(dir.getPath(), R.string.reason_error_path_must_exists);
            }

            // The source file length is the size passed to the free space check. Zero skips that
            // check.
            return checkFreeSpace(source.length());
        }

        /** {@inheritDoc} */
        @Override
        public String getErrorText() {
            return checkWritable();
        }

        /** {@inheritDoc} */
        @Override
        public String getCopiedText(long total) {
            // Only the free space check runs here, against the caller's total. The source and the
            // parent folder are not checked.
            return checkFreeSpace(total);
        }

        /** {@inheritDoc} */
        @Override
        public String getSourcePath() {
            // An existing destination is refused before any other check runs.
            if (target.exists()) {
                return prefixWithReason(target.getPath(), R.string.reason_error_file_already_exists);
            } else {
                return checkWritable();
            }
        }

        /**
         * Constructor.
         * @param req A {@link CopyRequest} object.
         */
        DestinationCheck(CopyRequest req) {
            super(req);
        }
    }
}
