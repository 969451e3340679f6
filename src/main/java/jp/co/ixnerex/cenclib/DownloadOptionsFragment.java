/*
 * Fits DownloadFragment to the OptionsMenuHost and UiHandlerHost contracts by sending its
 * lifecycle callbacks through OptionsMenuSupport and FragmentUiHandlers. Each overridden Android
 * callback forwards outward (onAttach to attach, onCreate and onCreateOptionsMenu to
 * OptionsMenuSupport). Only attach, restoreState and inflateMenu lead back to DownloadFragment's
 * own implementations. The overlays collection is built from the single download_options menu
 * resource.
 */
package jp.co.ixnerex.cenclib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;

import jp.co.ixnerex.cencplayerlib.offline.ui.DownloadFragment;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.bundle.FragmentUiHandlers;
import jp.co.ixnerex.toolbox.bundle.UiHandlers;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuHost;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuSupport;

import scala.ad;
import scala.aj;
import scala.collection.bk;
import scala.collection.bl;

public class DownloadOptionsFragment
        extends DownloadFragment
        implements UiHandlers.UiHandlerHost, OptionsMenuHost {

    @Override
    public bk<Object> overlays() {
        return (bk) bl.MODULE$ . a(aj.a(new int[] { R.menu.download_options }));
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
        // The only call to super.onCreate in this class, so DownloadFragment's own setup runs only
        // when restoreState is invoked.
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
        // Hands creation to OptionsMenuSupport instead of calling super.onCreate directly.
        OptionsMenuSupport.onFragmentCreated(this, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        OptionsMenuSupport.onCreateOptionsMenu(this, menu, inflater);
    }
}
