/*
 * Binds each OfflineItem in the list to a recycled library row: getView inflates the row layout
 * once, caches its child views in a ViewHolder stored as the row's tag, then fills thumbnail,
 * control icon, title, status, location, size, date and subtitle from the item. A row whose
 * download ID has an entry in DownloadRegistry.flags shows a moving icon and a moving status,
 * prefixed with the percentage from DownloadRegistry.speeds when one is present. Taps on the
 * control icon go to the OfflineLibraryFragment given at construction, along with the item and its
 * position.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import static jp.co.ixnerex.cencplayerlib.offline.AppResources.bool.offline_show_subtitle_in_library;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.drawable.ic_action_checked;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.drawable.ic_action_error;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.drawable.ic_action_moving;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.drawable.ic_action_play_over_video;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.id.item_control;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.id.item_date;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.id.item_location;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.id.item_size;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.id.item_status;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.id.item_subtitle;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.id.item_thumbnail;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.id.item_title;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.layout.offline_library_row;
import static jp.co.ixnerex.cencplayerlib.offline.AppResources.string.offline_dialog_moving;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

/**
 * Helper for showing download items in the list view.
 */
public final class LibraryAdapter extends ArrayAdapter {
    /**
     * Context object.
     */
    private Context context;

    /**
     * Listener object.
     */
    private OfflineLibraryFragment listener;

    /**
     * Item layout cache for quick scrolling.
     */
    static final class ViewHolder {
        /**
         * Looked up once per inflated row in getView and reused through the row's tag, so later
         * binds skip findViewById.
         */
        ImageView thumbnailView;
        ImageView controlView;
        TextView titleView;
        TextView statusView;
        TextView locationView;
        TextView sizeView;
        TextView dateView;
        TextView subtitleView;
    }

    /**
     * Layout inflater for list view item.
     */
    private LayoutInflater inflater;

    /**
     * Item container.
     */
    private ArrayList items;

    /**
     * The Constructor.
     * @param context the Context object.
     * @param resourceId resource ID.
     * @param array item container.
     * @param listener Listener object.
     */
    public LibraryAdapter(
            Context context, int resourceId,
            ArrayList<OfflineItem> array, OfflineLibraryFragment listener) {
        // The same list object goes to ArrayAdapter, which supplies the row count, and to items,
        // which getView indexes, so the two stay in step as long as that one list is changed in
        // place.
        super(context, resourceId, array);
        this.context = context;
        this.listener = listener;
        items = array;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Embed string to the TextView.
     * If the string is empty, the view is hidden.
     *
     * @param view the view.
     * @param text the text string.
     */
    private static void setTextOrHide(TextView view, CharSequence text) {
        // TextUtils.isEmpty counts null as empty, so a null locationLabel hides the location line;
        // the text is still set, so a recycled row keeps no text from its previous item.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * Callback of click action for download item.
     *
     * @param item the OfflineItem object.
     * @param position position of the item.
     * @param displayView display view for the position.
     */
    private void onControlClicked(final OfflineItem item, final int position, View displayView) {
        // The clicked view is not passed on; the fragment acts on the item and its position alone.
        listener.onLibraryItemClick(item, position);
    }

    /**
     * Reuses rowView when the list supplies one; a new row is inflated without attaching it to
     * parent, since the ListView adds the returned view itself.
     */
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        ViewHolder holder;
        if (null == rowView) {
            rowView = inflater.inflate(offline_library_row, parent, false);

            holder = new ViewHolder();
            holder.thumbnailView = (ImageView) rowView.findViewById(item_thumbnail);
            holder.controlView = (ImageView) rowView.findViewById(item_control);
            holder.titleView = (TextView) rowView.findViewById(item_title);
            holder.statusView = (TextView) rowView.findViewById(item_status);
            holder.locationView = (TextView) rowView.findViewById(item_location);
            holder.sizeView = (TextView) rowView.findViewById(item_size);
            holder.dateView = (TextView) rowView.findViewById(item_date);
            holder.subtitleView = (TextView) rowView.findViewById(item_subtitle);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // A null entry returns the row without binding any field.
        final OfflineItem item = (OfflineItem) items.get(position);
        if (null == item) {
            return rowView;
        }

        // useNoThumbnail selects the shared placeholder bitmap over the item's own thumbnail.
        holder.thumbnailView.setImageBitmap(item.useNoThumbnail ? item.noThumbnailBitmap : item.thumbnail);

        // Control icon depends on the item state.
        int imageId = item.useNoThumbnail ? ic_action_checked :
                (item.hasError || item.expired) ? ic_action_error : ic_action_play_over_video;
        // A moving flag overrides every other icon choice, including the error icon; for example,
        // an expired item that is being moved shows ic_action_moving.
        if (null != DownloadRegistry.flags.get(item.downloadId)) {
            imageId = ic_action_moving;
        }
        holder.controlView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imageId));

        // Set on every bind so that a recycled row's listener captures the current item and
        // position, not those of the row's earlier item.
        holder.controlView.setOnClickListener(view -> onControlClicked(item, position, view));

        holder.titleView.setText(item.title);

        String status = item.statusText;
        if (null != DownloadRegistry.flags.get(item.downloadId)) {
            // Indicate moving work with its progress.
            status = context.getString(offline_dialog_moving);
            if (null != DownloadRegistry.speeds.get(item.downloadId)) {
                Double rate = DownloadRegistry.speeds.get(item.downloadId);
                if (null != rate) {
                    // The rate passes through its decimal string, so BigDecimal sees 42.37 rather
                    // than the binary double, and RoundingMode.DOWN truncates to one place: 42.37
                    // becomes "42.3%", followed by a space and the moving text.
                    status = new BigDecimal(String.valueOf(rate)).setScale(1, RoundingMode.DOWN).toPlainString() + "%"
                            + " " + status;
                }
            }
        }
        holder.statusView.setText(status);

        setTextOrHide(holder.locationView, item.locationLabel);

        holder.sizeView.setText(item.sizeText);
        // downloadedDate is the string read from the library table; StorageUtils turns it into a
        // date or time for display.
        holder.dateView.setText(StorageUtils.formatDisplayDateOrTime(item.downloadedDate));

        // A resource boolean switches subtitles off for the whole list; when it is on, an empty
        // subtitle still hides its line.
        if (!getContext().getResources().getBoolean(offline_show_subtitle_in_library)) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            setTextOrHide(holder.subtitleView, item.subtitle);
        }

        return rowView;
    }

}
