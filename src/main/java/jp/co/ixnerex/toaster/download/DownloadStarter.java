/*
 * Starts content downloads from incoming URLs. handleUrl parses the URL into a DownloadTarget and
 * makes sure a download directory is chosen. beginDownload then loads the content's metadata,
 * either from the loader's cache or through a MetadataLoadTask. downloadListener, installed by
 * attachHandler, turns away targets already queued, asks before replacing existing content, checks
 * the size, and otherwise enqueues the file with DownloadContract.Manager and switches to the
 * download tab. Whenever the user must pick storage or confirm an overwrite, the target waits in
 * pendingContent until handleActivityResult resumes it.
 */
package jp.co.ixnerex.toaster.download;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixnerex.drm.android.metadata.MetadataException;
import jp.co.ixnerex.drm.android.metadata.MetadataExtractor;
import jp.co.ixnerex.drm.android.metadata2.Metadata;
import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.RightsSourceFactory.RightsSource;
import jp.co.ixnerex.toaster.content.ContentFileBase;
import jp.co.ixnerex.toaster.content.ContentFileTypes;
import jp.co.ixnerex.toaster.content.ContentTitle;
import jp.co.ixnerex.toaster.content.DownloadedContentFile;
import jp.co.ixnerex.toaster.controller.ActivityCommands;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toaster.download.activity.DownloadReasonDialogFactory;
import jp.co.ixnerex.toaster.download.activity.AlertSizeHolder;
import jp.co.ixnerex.toaster.download.activity.ContentExistsDialogFactory;
import jp.co.ixnerex.toaster.download.activity.ContentExistsHolder;
import jp.co.ixnerex.toaster.download.activity.FileOverSizeDialogFactory;
import jp.co.ixnerex.toaster.download.activity.FileOverSizeHolder;
import jp.co.ixnerex.toaster.download.activity.OverwriteExistingIntents;
import jp.co.ixnerex.toaster.download.client.DownloadContract;
import jp.co.ixnerex.toaster.download.client.DownloadManagers;
import jp.co.ixnerex.toaster.download.client.UriCollector;
import jp.co.ixnerex.toaster.download.metadata.DownloadParams;
import jp.co.ixnerex.toaster.download.metadata.DownloaderFactory;
import jp.co.ixnerex.toaster.download.metadata.SspHolder;
import jp.co.ixnerex.toaster.download.metadata.SspHolderFactory;
import jp.co.ixnerex.toaster.download.metadata.UrlDownloaderFactory;
import jp.co.ixnerex.toaster.misc.StorageSelectIntents;
import jp.co.ixnerex.toaster.settings.PathCache;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.cursor.CursorQueries;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.storage.FileSizeChecker;
import jp.co.ixnerex.toolbox.net.Connectivity;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.ai;
import scala.aj;
import scala.as;
import scala.ay;
import scala.collection.c.bj;
import scala.collection.immutable.u;
import scala.g.j;

public final class DownloadStarter {
    /**
     * Created lazily by getDownloadDir and replaced by handleUrl for each URL. It is set to null
     * after an accepted activity result, so the next read sees a newly chosen storage.
     */
    private PathCache storage;
    /**
     * Reads metadata from files already in the download directory, to find content with the same
     * primaryId.
     */
    private final RightsSource drmManager = new MetadataExtractor();
    final Fragment fragment;
    /**
     * Holds the target while storage selection or the overwrite screen is open;
     * handleActivityResult takes it and clears the field.
     */
    private DownloadTarget pendingContent;
    /**
     * Built in the constructor around the metadata cache; beginDownload reads that cache and gives
     * misses to a MetadataLoadTask.
     */
    private MetadataLoadProxy loader;
    /**
     * Installed into loader.listeners by attachHandler and replaced by clearPending.
     */
    private final MetadataLoadListener downloadListener =
            new MetadataLoadListener() {
                @Override
                public final void onLoadFailed(DownloadTarget target, Throwable throwable) {
                    Log.i("DlStartClerk@", "downloadMetadata: ", throwable);
                    Log.i("DlStartClerk@", "cntent url: " + target.getUrl());
                    TabDialogs.DialogId dialogId;
                    // The network check comes first, so any failure while offline is reported as
                    // no connection, even a MetadataException.
                    if (isNetworkUnavailable()) {
                        dialogId = TabDialogs.DialogId.NO_NETWORK_CONNECTION;
                    } else {
                        dialogId = throwable instanceof MetadataException
                                ? TabDialogs.DialogId.DLS_CONTENT_INVALID_FORMAT
                                : TabDialogs.DialogId.DLS_CONTENT_URI_FAIL;
                    }
                    showError(dialogId);
                }

                @Override
                public final void onLoaded(DownloadTarget target, Metadata license) {
                    // The primaryId names the entry file, so two targets with the same id map to
                    // the same savePath.
                    String contentId = license.primaryId;
                    File savePath = ContentFileBase.newEntry(
                            getDownloadDir(),
                            contentId
                    ).dataFile().getAbsoluteFile();

                    // check already downloading
                    {
                        // The collector fills this list with the files of pending, running or
                        // paused requests. Each is compared by absolute path with savePath, so
                        // content already in the queue shows the downloading dialog instead of
                        // making a second request.
                        ArrayList<File> files = new ArrayList();
                        UriCollector collector = new UriCollector(files);
                        DownloadContract.Manager manager =
                                DownloadManagers.create(fragment.getActivity());
                        CursorQueries.queryEach(
                                manager.query(
                                        manager.newQuery().setFilterByStatus(
                                                DownloadContract.Status2.PENDING,
                                                DownloadContract.Status2.RUNNING,
                                                DownloadContract.Status2.PAUSED
                                        )
                                ),
                                collector
                        );
                        boolean alreadyDownloading = false;
                        for (File file : files) {
                            // Both sides are made absolute, so a relative path and an absolute
                            // path that resolve to the same location still compare equal.
                            if (savePath.equals(file.getAbsoluteFile())) {
                                alreadyDownloading = true;
                                break;
                            }
                        }
                        if (alreadyDownloading) {
                            showError(TabDialogs.DialogId.DLS_CONTENT_DOWNLOADING);
                            return;
                        }
                    }

                    // Returns true when a dialog or the overwrite screen has taken over; that
                    // screen then decides whether the download goes ahead.
                    if (promptOverwriteIfExists(target, license)) {
                        return;
                    }
                    boolean hasError = false;
                    // check is given contentLength and the download directory. A result of 2 shows
                    // the alert-size dialog, whose listener can enqueue later. A result of 3 shows
                    // the over-size dialog and enqueues nothing here. Any other value leaves
                    // hasError false, so the download is queued at once.
                    switch (new FileSizeChecker(fragment.getActivity())
                                    .check(license.contentLength, getDownloadDir())) {
                        case 2: {
                            // The listener carries this target and its metadata, so a click in the
                            // dialog enqueues this same download.
                            PendingDownloadClickListener listener = new PendingDownloadClickListener(
                                    DownloadStarter.this
                            );
                            listener.content = target;
                            listener.info = license;
                            FragmentActivity activity = fragment.getActivity();
                            AlertSizeHolder holder = AlertSizeHolder.MODULE$;
                            // AlertSizeHolder.MODULE$ is shared, so the listener must be set
                            // before show for the dialog to act on this target.
                            holder.onClickListener = listener;
                            holder.type.prepare(activity);
                            DialogStation builder = holder.type.findBuilder(activity);
                            // Any builder other than the expected factory type ends the call by
                            // throwing an ab built from that builder.
                            if (!(builder instanceof DownloadReasonDialogFactory)) {
                                throw new ab(builder);
                            }
                            // A dialog kept from an earlier alert holds that alert's listener.
                            holder.type.dismiss(activity);
                            holder.type.show(activity);
                            hasError = true;
                            break;
                        }
                        case 3: {
                            FragmentActivity activity = fragment.getActivity();
                            FileOverSizeHolder holder = FileOverSizeHolder.MODULE$;
                            holder.type.prepare(activity);
                            DialogStation builder = holder.type.findBuilder(activity);
                            if (!(builder instanceof FileOverSizeDialogFactory)) {
                                throw new ab(builder);
                            }
                            holder.type.show(activity);
                            hasError = true;
                            break;
                        }
                    }
                    // The download is queued here, and the download tab activated, only when
                    // neither dialog was shown.
                    if (!hasError) {
                        enqueueDownload(target, license);
                        createController().activate(MainIntents.Tab.DOWNLOAD);
                    }
                }
            };

    /**
     * Runs two checks in order. First, a supported file in the download directory whose metadata
     * has the same primaryId brings up the content-exists dialog for that file. Failing that, an
     * existing data file at the entry's own path opens the overwrite screen, with the target
     * parked in pendingContent. Returns true when either check took over, and false when the
     * caller may go on.
     */
    private boolean promptOverwriteIfExists(
            DownloadTarget pendingContent,
            ContentMetadata metadata
    ) {
        String pkgId = metadata.primaryId;
        File existing = null;
        // listFiles gives null when the directory is missing or can't be listed, and the scan is
        // then skipped.
        File[] itr = new File(getDownloadDir()).listFiles();
        if (itr != null) {
            for (File file : itr) {
                if (!ContentFileTypes.MODULE$.isSupportedFile(file)) {
                    continue;
                }
                // A null candidate is passed over, and the first file with a matching primaryId
                // ends the scan.
                ContentMetadata candidate = drmManager.open(file.getAbsolutePath());
                if ((candidate != null) && candidate.primaryId.equals(pkgId)) {
                    existing = file;
                    break;
                }
            }
        }

        if (existing != null) {
            FragmentActivity activity = fragment.getActivity();
            ContentExistsHolder holder = ContentExistsHolder.MODULE$;
            holder.type.prepare(activity);
            DialogStation builder = holder.type.findBuilder(activity);
            if (!(builder instanceof ContentExistsDialogFactory)) {
                throw new ab(builder);
            }
            ((ContentExistsDialogFactory) builder).file = existing;
            // A dialog kept from an earlier prompt shows that prompt's file.
            holder.type.dismiss(activity);
            holder.type.show(activity);
            return true;
        }

        // This check catches a data file at the expected path that the scan missed, for example
        // one that ContentFileTypes does not support or whose metadata did not open.
        DownloadedContentFile file = ContentFileBase.newEntry(getDownloadDir(), pkgId);
        if (file.dataFile().exists()) {
            this.pendingContent = pendingContent;
            FragmentActivity activity = fragment.getActivity();
            // The request code is the enum ordinal plus 100; handleActivityResult resumes
            // pendingContent when the result is RESULT_OK.
            fragment.startActivityForResult(
                    OverwriteExistingIntents.overwriteExistingIntent(
                            activity,
                            file
                    ),
                    MainIntents.RequestCode.DLS_OVERWRITE_EXISTING.ordinal() + 100
            );
            return true;
        }

        return false;
    }

    /**
     * Runs the checks that must pass before metadata is fetched: a non-empty URL, a download
     * directory that exists or can be created, and a network connection. Each failure shows its
     * own dialog and stops. The metadata is then loaded, from the cache when this URL was loaded
     * before.
     */
    private void beginDownload(DownloadTarget pendingContent) {
        if (isEmptyContent(pendingContent)) {
            return;
        }

        File destDir = new File(getDownloadDir());
        boolean validDestDir = true;
        // mkdirs runs only when the path is not already a directory; a false result means the
        // directory could not be created.
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            DownloadDialogFactory.MkdirFailureStation station =
                    (DownloadDialogFactory.MkdirFailureStation)TabDialogs.DialogId
                            .DLS_MKDIR_FAIL
                            .findBuilder(fragment.getActivity());
            // The path is stored on the dialog's builder before show, so the mkdir-failure dialog
            // can name the directory.
            station.detail = getDownloadDir();
            showError(TabDialogs.DialogId.DLS_MKDIR_FAIL);
            validDestDir = false;
        }

        if (!validDestDir) {
            return;
        }

        if (isNetworkUnavailable()) {
            showError(TabDialogs.DialogId.NO_NETWORK_CONNECTION);
            return;
        }

        MetadataLoadProxy loader = this.loader;
        Context activity = fragment.getActivity();
        String url = pendingContent.getUrl();
        // reuse metadata already loaded for this url
        ad cached = ae.a(loader.cache.get(url));
        // A cache hit is passed to loader.load directly, so no new task or network request is
        // started.
        if (cached instanceof as) {
            Metadata metadata = (Metadata) ((as) cached).a;
            loader.load(pendingContent, j.a(metadata));
            return;
        }
        // The task is given the application context rather than the activity, so it does not hold
        // an activity that may be destroyed while it runs.
        Context applicationContext = activity.getApplicationContext();
        new MetadataLoadTask(loader, pendingContent, url, applicationContext)
                .execute1(Uri.parse(url));
    }


    /**
     * The cache comes from MetadataCacheProvider; the storage path is set up later by
     * getDownloadDir and the listener by attachHandler.
     */
    public DownloadStarter(Fragment fragment) {
        this.fragment = fragment;
        loader = new MetadataLoadProxy(MetadataCacheProvider.createCache());
    }

    void showError(TabDialogs.DialogId id) {
        id.show(fragment.getActivity());
    }

    boolean isNetworkUnavailable() {
        return !Connectivity.isConnected(fragment.getActivity());
    }

    /**
     * Builds the PathCache on first use, then returns the value of getPathOption's b() cast to
     * String.
     */
    String getDownloadDir() {
        if (storage == null) {
            storage = new PathCache(fragment.getActivity());
        }
        return (String) storage.getPathOption().b();
    }

    /**
     * Replaces downloadListener in loader.listeners with ac.MODULE$; attachHandler puts it back.
     */
    public final void clearPending() {
        loader.listeners = (ad<MetadataLoadListener>) (ad) ac.MODULE$;
    }

    public final void attachHandler() {
        loader.listeners = ae.a(downloadListener);
    }

    /**
     * Records the file entry on the target, then queues a request from the target's URL to the
     * entry's data file, titled from the metadata and notifying on completion. onLoaded calls it
     * directly, and PendingDownloadClickListener calls it later.
     */
    public final void enqueueDownload(DownloadTarget content, ContentMetadata metadata) {
        DownloadedContentFile file =
                ContentFileBase.newEntry(getDownloadDir(), metadata.primaryId);
        content.setContentInfo(file);
        DownloadContract.Manager manager = DownloadManagers.create(fragment.getActivity());
        manager.enqueue(
                manager.newRequest(Uri.parse(content.getUrl()))
                        .setDestinationUri(Uri.fromFile(file.dataFile()))
                        .setTitle(
                                new ContentTitle(metadata).getTitle(
                                        fragment.getResources()
                                )
                        )
                        .setVisibility(DownloadContract.Visibility.VISIBLE_NOTIFY_COMPLETED)
        );
    }

    /**
     * A null target, or one with a null or empty URL, counts as empty; handleUrl and beginDownload
     * both stop on it.
     */
    private static boolean isEmptyContent(DownloadTarget info) {
        if (info == null) {
            return true;
        }
        String url = info.getUrl();
        return TextUtils.isEmpty(url);
    }

    /**
     * Parses a download URL in one of three forms, then either asks the user for storage first or
     * starts at once. A URL that matches no form, or that lacks the form's query or pattern,
     * leaves info null and returns without any dialog.
     */
    public final void handleUrl(String url) {
        try {
            DownloadTarget info = null;
            TaggedLogger logger = TaggedLogger.tagFor(UrlDownloaderFactory.MODULE$);
            logger.debug(url);

            Uri uri = Uri.parse(url);
            SspHolder ssp = SspHolderFactory.of(
                    uri.getScheme(),
                    uri.getPath()
            );

            if (DownloadParams.MODULE$.DatePath.equals(uri.getPath())) {
                // The encoded query is used, so each piece keeps its percent-escapes. It is split
                // on ';', each piece passes through KeyValueSplitter, NonEmptyValueFilter and
                // ParamTupleMapper, and the resulting pairs become query. For example,
                // 'a=1;b=;c=3' splits into 'a=1', 'b=' and 'c=3'.
                String iter = uri.getEncodedQuery();
                if (iter != null) {
                    ay[] pairs = (ay[]) aj.b((Object[]) aj.b((Object[]) iter.split(";")).b(
                            new UrlDownloaderFactory.KeyValueSplitter(),
                            scala.a_2.a(scala.d.f.MODULE$.a(ay.class))
                    )).i(new UrlDownloaderFactory.NonEmptyValueFilter()).c(
                            new UrlDownloaderFactory.ParamTupleMapper(),
                            scala.a_2.a(scala.d.f.MODULE$.a(ay.class))
                    );
                    u query = (u) aj.MODULE$.a.a(aj.a((Object[]) pairs));
                    logger.debug(query.a("\n"));

                    info = DownloaderFactory.create(query, ssp);
                }
            } else if (DownloadParams.MODULE$.FancyStyle.equals(uri.getScheme()) &&
                    (DownloadParams.MODULE$.CastlePath.equals(uri.getPath())
                            || DownloadParams.MODULE$.HeartBeatPath.equals(uri.getPath()))
            ) {
                // Same pipeline as the DatePath form, built from the Alt splitter, filter and
                // mapper.
                String iter = uri.getEncodedQuery();
                if (iter != null) {
                    ay[] pairs = (ay[]) aj.b((Object[]) aj.b((Object[]) iter.split(";")).b(
                            new UrlDownloaderFactory.KeyValueSplitterAlt(),
                            scala.a_2.a(scala.d.f.MODULE$.a(ay.class))
                    )).i(new UrlDownloaderFactory.NonEmptyValueFilterAlt()).c(
                            new UrlDownloaderFactory.ParamTupleMapperAlt(),
                            scala.a_2.a(scala.d.f.MODULE$.a(ay.class))
                    );
                    u query = (u) aj.MODULE$.a.a(aj.a((Object[]) pairs));
                    logger.debug(query.a("\n"));

                    // a media url also serves as the content url
                    if (!query.e(DownloadParams.MODULE$.MediaUrl()).a()) {
                        query = query.c(ai.d.a(
                                aj.c(DownloadParams.MODULE$.ContentUrl()),
                                query.e(DownloadParams.MODULE$.MediaUrl()).b()
                        ));
                    }

                    info = DownloaderFactory.create(query, ssp);
                }
            } else if (DownloadParams.MODULE$.PlainStyle.equals(uri.getScheme())) {
                // The whole URL is decoded as UTF-8 before matching, so a content URL escaped
                // inside it becomes plain text.
                String decoded = URLDecoder.decode(url, "utf-8");
                Matcher matcher = Pattern
                        .compile(
                                new bj().f(
                                        DownloadParams.MODULE$.PlainStyle
                                ).f(
                                        ":(http.+)[#?].*"
                                ).toString())
                        .matcher(decoded);
                if (matcher.find()) {
                    info = UrlDownloaderFactory.fromContentUrl(matcher.group(1));
                }
            }

            if (isEmptyContent(info)) {
                return;
            }

            // A fresh PathCache is built for every URL, so a storage change made since the last
            // URL is seen.
            storage = new PathCache(fragment.getActivity());
            if (storage.isEmpty()) {
                showError(TabDialogs.DialogId.DLS_NO_STORAGE);
                return;
            }

            ad path = storage.getPathOption();
            // When path.a() holds, the target waits in pendingContent while storage selection
            // runs; otherwise the download begins at once.
            if (path.a()) {
                pendingContent = info;
                FragmentActivity activity = fragment.getActivity();
                fragment.startActivityForResult(
                        StorageSelectIntents.createIntent(
                                activity
                        ),
                        MainIntents.RequestCode.DLS_STORAGE_SELECT.ordinal() + 100
                );
            } else {
                beginDownload(info);
            }
        } catch (Throwable thrown) {
            // Every throwable, including the checked UnsupportedEncodingException that
            // URLDecoder.decode declares, leaves unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps requestCode through RequestCode.fromOrdinal and ignores other codes. Storage selection
     * falls through into the overwrite case, so both take and clear pendingContent, and only
     * RESULT_OK resumes it.
     */
    public final void handleActivityResult(int requestCode, int resultCode) {
        switch (MainIntents.RequestCode.fromOrdinal(requestCode)) {
            default:
                return;
            case DLS_STORAGE_SELECT: {
            }
            case DLS_OVERWRITE_EXISTING: {
                DownloadTarget pendingContent = this.pendingContent;
                this.pendingContent = null;
                if (resultCode == Activity.RESULT_OK) {
                    // Dropping the cache makes getDownloadDir build a new PathCache that reflects
                    // the storage just chosen.
                    this.storage = null;
                    beginDownload(pendingContent);
                }
            }
        }
    }

    /**
     * The fragment must implement ActivityCommands.HandlerProvider; otherwise the cast throws
     * ClassCastException.
     */
    public final ActivityCommands.CommandSender createController() {
        return new ActivityCommands.CommandSender(
                (ActivityCommands.HandlerProvider)fragment
        );
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
