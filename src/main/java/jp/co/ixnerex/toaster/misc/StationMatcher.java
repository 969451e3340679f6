/*
 * Chooses the dialog station that StationProvider returns for a dialog id. Only provider.stationId
 * is handled: applyOrElse builds a new StationDialogStation for it and passes any other id, boxed,
 * to callback. isDefinedAt is true for that id alone.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;

import scala.ar;
import scala.e.r;
import scala.e.x;

public final class StationMatcher extends r<Object, DialogStation> implements ar {
    private final StorageSelectActivity.StationProvider provider;

    public StationMatcher(final StorageSelectActivity.StationProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public final Object applyOrElse(final Object input, final scala.n callback) {
        final int id = x.e(input);
        return provider.stationId == id
                ? provider.new StationDialogStation()
                : callback.apply(Integer.valueOf(id));
    }

    @Override
    public final boolean isDefinedAt(final Object input) {
        final int id = x.e(input);
        return provider.stationId == id;
    }
}
