/*
 * Creates DetailsSubject instances bound to a Context and a content file. Each subject builds its
 * start-player listener when constructed. Loading of the ContentEntry waits until contentInfo is
 * first called: that load opens the file's rights metadata, reads its download info and acquires
 * rights through a DrmContentStore. The result is kept for later calls.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;
import android.view.View;

import java.io.File;

import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.RightsSourceFactory;
import jp.co.ixnerex.toaster.controller.PlayerIntents;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptions;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.view.ViewClicks;

public final class DetailsSubjectFactory {

    /**
     * Set by the private constructor, which the static initializer runs when the class loads.
     */
    public static DetailsSubjectFactory MODULE$ = null;

    static {
        new DetailsSubjectFactory();
    }

    private DetailsSubjectFactory() {
        MODULE$ = this;
    }

    public static final DetailsSubject createDetailsSubject(final Context context, final File file) {
        return new DetailsSubject() {
            private ContentEntry contentEntry;
            private volatile boolean loaded;
            private View.OnClickListener onClickListener;

            private final Context appContext;
            private final File dataFile;

            {
                // The setter runs before appContext and dataFile are assigned; this works because
                // StartPlayerAction only calls startPlayerActivity later, when the listener fires.
                jp$co$ixnerex$toaster$content$DetailsSubject$_setter_$startPlayer_onClick_$eq(
                        ViewClicks.toClickListener(new StartPlayerAction(this)));
                appContext = context;
                dataFile = file;
            }

            private final ContentEntry loadContentInfo() {
                // Locking on the subject makes concurrent first calls load only once. loaded is
                // set only after contentEntry is assigned, and its volatile write publishes
                // contentEntry to callers of contentInfo that skip the lock. If any step throws,
                // loaded stays false and the next call tries again.
                synchronized (this) {
                    if (!loaded) {
                        final Context context = this.context();
                        final DrmContentStore store = new DrmContentStore(context);
                        final File file = this.dataFile();
                        file.getAbsolutePath();
                        final ContentMetadata metadata =
                                RightsSourceFactory.create().open(file);
                        final ProjectionOptions downloadInfo = ContentFileTypes.wrapFileCopy(file).loadDownloadInfo();

                        contentEntry = new ContentEntry(file,
                                new ContentTitle(metadata),
                                scala.ae.a(store.drmStore.acquire(metadata, TraitsHolder.getTraits().isReacquireRights())),
                                downloadInfo);

                        loaded = true;
                    }

                    return contentEntry;
                }
            }

            @Override
            public final ContentEntry contentInfo() {
                // Fast path without the lock once loading has finished.
                if (loaded) {
                    return contentEntry;
                } else {
                    return loadContentInfo();
                }
            }

            @Override
            public final Context context() {
                return appContext;
            }

            @Override
            public final File dataFile() {
                return dataFile;
            }

            @Override
            public final void jp$co$ixnerex$toaster$content$DetailsSubject$_setter_$startPlayer_onClick_$eq(
                    final View.OnClickListener onClickListener) {
                this.onClickListener = onClickListener;
            }

            @Override
            public final void startPlayerActivity() {
                context().startActivity(
                        PlayerIntents.createPlayerIntent(context(), dataFile(), null));
            }

            @Override
            public final View.OnClickListener startPlayer_onClick() {
                return onClickListener;
            }
        };
    }
}
