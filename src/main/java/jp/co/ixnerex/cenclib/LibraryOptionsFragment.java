/*
 * Fits OfflineLibraryFragment to the options-menu and UI-handler contracts, as
 * DownloadOptionsFragment does for its own base. At creation it also picks the storage location to
 * show. The choice comes from the section entry restored from the fragment arguments: the entry's
 * content source root path is compared with the external storage path. The result goes into the
 * inherited storageLocation field.
 */
package jp.co.ixnerex.cenclib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;

import jp.co.ixnerex.cencplayerlib.offline.ui.OfflineLibraryFragment;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.LibrarySectionEntry;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toolbox.bundle.FragmentUiHandlers;
import jp.co.ixnerex.toolbox.bundle.UiHandlers;
import jp.co.ixnerex.toolbox.fragment.Sections.FragmentFactory;
import jp.co.ixnerex.toolbox.fragment.SectionRenderer;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuHost;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuSupport;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.aj;
import scala.as;
import scala.collection.bk;
import scala.collection.bl;

public class LibraryOptionsFragment
        extends OfflineLibraryFragment
        implements UiHandlers.UiHandlerHost, OptionsMenuHost {

    @Override
    public bk<Object> overlays() {
        return (bk) bl.MODULE$ . a(aj.a(new int[] { R.menu.library_options }));
    }

    @Override
    public void attach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void attach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean isOverlaidBy(bk<Object> destMenuIDs) {
        return OptionsMenuSupport.isFragmentOverlaid(this, destMenuIDs);
    }

    @Override
    public ad<Handler> getUiHandler() {
        return FragmentUiHandlers.uiHandlerOf(this);
    }

    @Override
    public void onAttach(Activity activity) {
        attach(activity);
    }

    @Override
    public void onAttach(Context context) {
        attach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creation is handed to OptionsMenuSupport; OfflineLibraryFragment's own onCreate runs
        // only through restoreState.
        OptionsMenuSupport.onFragmentCreated(this, savedInstanceState);

        // Path of the primary external storage, compared below with the source's root path.
        String externalRootPath = Environment.getExternalStorageDirectory().getPath();

        // Restores the section entry from the arguments, passes it through a SectionRenderer for
        // LibrarySectionEntry and then ContentIdFunction, whose apply returns the entry's factory
        // field.
        ad<?> maybeContent = FragmentFactory.MODULE$.restore(getArguments())
            .b(new SectionRenderer(scala.d.f.MODULE$.a(LibrarySectionEntry.class), TypeMarkerFactory.MODULE$.create()))
            .b(new ContentIdFunction());
        int location;

        // An as result holds the content source in its field a, cast here to ContentSource.
        if (maybeContent instanceof as) {
            as<?> content = (as<?>)maybeContent;
            String settingRootPath = ((ContentSource) content.a).getRootPath();
            boolean atExternal;

            // A null root path matches only when the external path is null too; a root of
            // /sdcard/x against /sdcard gives false, since equals needs the exact string.
            if (settingRootPath == null) {
                atExternal = (externalRootPath == null);
            } else {
                atExternal = settingRootPath.equals(externalRootPath);
            }

            // A matching root selects StorageLocation.INTERNAL and any other root selects
            // EXTERNAL.
            location = atExternal ? StorageLocation.INTERNAL : StorageLocation.EXTERNAL;
        } else if (ac.MODULE$.equals(maybeContent)) {
            location = StorageLocation.DEFAULT;
        } else {
            // Any other result stops creation by throwing ab with the unexpected value.
            throw new ab(maybeContent);
        }

        // Assigned last, after every branch has set location.
        storageLocation = location;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        OptionsMenuSupport.onCreateOptionsMenu(this, menu, inflater);
    }
}
