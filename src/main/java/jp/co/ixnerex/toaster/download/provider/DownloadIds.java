/*
 * Keeps the current set of download ids as an immutable snapshot that is replaced whole, so a
 * reader sees either the old set or the new one and never a half-built array.
 * DownloadInfo.isAllowedToRun reads the holder to decide whether a download may run.
 */
package jp.co.ixnerex.toaster.download.provider;

import java.util.ArrayList;

public final class DownloadIds {
    // 不変なダウンロードIDの集合
    static final class IdSnapshot {
        static final DownloadIds.IdSnapshot EMPTY = new DownloadIds.IdSnapshot();
        final long[] ids;

        /**
         * Used only for EMPTY. Its ids are null, which isAllowedToRun treats as containing every
         * id.
         */
        private IdSnapshot() {
            this.ids = null;
        }

        /**
         * Takes the ids of canceled infos in iteration order and stops once numIds have been
         * taken. A numIds of zero or less gives an empty, non-null array.
         */
        IdSnapshot(int numIds, Iterable<DownloadInfo> infos) {
            ArrayList<Long> selected = new ArrayList<Long>();
            for (DownloadInfo info : infos) {
                if (numIds <= selected.size()) {
                    break;
                }
                if (info.canceled) {
                    selected.add(info.id);
                }
            }

            ids = new long[selected.size()];
            for (int i = 0; i < ids.length; ++i) {
                ids[i] = selected.get(i);
            }
        }
    }

    /**
     * 現在準備されている不変な物は一つだけで、それを置き換えるだけ
     */
    static final class IdSnapshotHolder {
        private IdSnapshot currentSnapshot;

        IdSnapshotHolder() {
            setCurrent(IdSnapshot.EMPTY);
        }

        final synchronized IdSnapshot getCurrent() {
            IdSnapshot i = currentSnapshot;
            IdSnapshot r = i;
            return r;
        }

        final synchronized void setCurrent(IdSnapshot snapshot) {
            currentSnapshot = snapshot;
        }
    }
}
