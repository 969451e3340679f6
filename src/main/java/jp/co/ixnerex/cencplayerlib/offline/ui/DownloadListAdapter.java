/*
 * Renders DownloadItem rows for the offline download list using a view holder that is stored as
 * each row view's tag. Each bind reads the item's fields and overlays live state from the static
 * maps of DownloadRegistry: playback permission, moving flags, status titles and move progress. A
 * tap on the control icon is forwarded to DownloadFragment.onRowClicked. The status, size,
 * progress and rate views are tagged with the libraryId, for example "tag_item_size42", so they
 * can be looked up per content item.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import jp.co.ixnerex.cencplayerlib.offline.AppResources.DrawableIds;
import jp.co.ixnerex.cencplayerlib.offline.AppResources.Ids;
import jp.co.ixnerex.cencplayerlib.offline.AppResources.Layouts;
import jp.co.ixnerex.cencplayerlib.offline.AppResources.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

/**
 * オフラインダウンロードリスト用アダプタクラスです。
 */
public final class DownloadListAdapter extends ArrayAdapter<DownloadItem> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the same list passed to the superclass, and getView reads from it directly, so edits
     * to the list appear on the next redraw.
     */
    private ArrayList<DownloadItem> items;
    /**
     * Receives row taps from the control icon.
     */
    private DownloadFragment listener;

    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param resource リソース
     * @param items    データ
     * @param listener ダウンロードフラグメント
     */
    public DownloadListAdapter(final Context context,
                               final int resource,
                               final ArrayList<DownloadItem> items,
                               final DownloadFragment listener) {
        super(context, resource, items);
        this.context = context;
        this.listener = listener;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Forwards the item and the position it was bound at; the clicked view is not used.
     */
    private void onControlClick(final DownloadItem item,
                                final int position,
                                final View view) {
        listener.onRowClicked(item, position);
    }

    @Override
    public View getView(final int position,
                        final View view,
                        final ViewGroup parent) {
        View v = view;
        ViewHolder holder;
        // The layout is inflated and findViewById runs only when no recycled view is supplied; a
        // recycled view brings its holder back through its tag.
        if (view == null) {
            v = inflater.inflate(Layouts.offline_download_row, parent, false);
            holder = new ViewHolder();
            holder.thumbnailView = (ImageView) v.findViewById(Ids.item_thumbnail);
            holder.controlView = (ImageView) v.findViewById(Ids.item_control);
            holder.titleView = (TextView) v.findViewById(Ids.item_title);
            holder.dateView = (TextView) v.findViewById(Ids.item_date);
            holder.statusView = (TextView) v.findViewById(Ids.item_status);
            holder.sizeView = (TextView) v.findViewById(Ids.item_size);
            holder.progressContainer = (LinearLayout) v.findViewById(Ids.view_progress);
            holder.progressBar = (ProgressBar) v.findViewById(Ids.item_progress);
            holder.rateView = (TextView) v.findViewById(Ids.item_rate);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final DownloadItem item = items.get(position);
        if (item != null) {
            // Selected rows show the placeholder image in place of the content thumbnail.
            holder.thumbnailView.setImageBitmap(
                    item.selected ? item.noThumbnail : item.thumbnail);
            ImageView control = holder.controlView;
            Context appContext = context;
            // Icon precedence is checked first for selected, then incomplete, then errored. An
            // errored row that is not incomplete is a completed download, which shows play unless
            // it is expired, in which case it keeps the error icon. Otherwise the
            // playbackAllowedIds entry decides between play and download. A moving flag then
            // overrides every other case.
            int icon = DrawableIds.ic_action_error;
            if (item.selected) {
                icon = DrawableIds.ic_action_checked;
            } else if (item.incomplete) {
                icon = DrawableIds.ic_action_error;
            } else if (item.errored) {
                if (!item.expired) {
                    icon = DrawableIds.ic_action_play_over_video;
                }
            } else {
                // A missing registry entry counts as not playable, which shows the download icon.
                Boolean playbackAllowed = DownloadRegistry.playbackAllowedIds.get(item.libraryId);
                playbackAllowed = playbackAllowed != null ? playbackAllowed : false;
                if (!playbackAllowed) {
                    icon = DrawableIds.ic_action_download;
                } else {
                    icon = DrawableIds.ic_action_play_over_video;
                }
            }
            if (DownloadRegistry.flags.get(item.libraryId) != null) {
                icon = DrawableIds.ic_action_moving;
            }
            // The icon bitmap is decoded from resources again on every bind.
            control.setImageBitmap(BitmapFactory.decodeResource(
                    appContext.getResources(), icon));
            // The listener is set again on every bind, so a recycled view reports its current item
            // and position.
            holder.controlView.setOnClickListener(view1 -> DownloadListAdapter.this.onControlClick(item, position, view1));
            holder.titleView.setText(item.title);
            holder.dateView.setText(StorageUtils.formatDisplayDateOrTime(item.date));
            holder.statusView.setTag("tag_item_status" + item.libraryId);
            // A registry title takes precedence over the item message. While the item is moving,
            // the moving text is shown, prefixed with the speed value when one exists; for
            // example, 12.34 gives "12.3% " followed by the moving text.
            String msg = DownloadRegistry.titles.get(item.libraryId);
            if (TextUtils.isEmpty(msg)) {
                msg = item.message;
            }
            if (DownloadRegistry.flags.get(item.libraryId) != null) {
                msg = context.getString(StringIds.offline_dialog_moving);
                if (DownloadRegistry.speeds.get(item.libraryId) != null) {
                    Double speed = DownloadRegistry.speeds.get(item.libraryId);
                    if (speed != null) {
                        msg = new BigDecimal(String.valueOf(speed)).setScale(1,
                                RoundingMode.DOWN).toPlainString() + "% " + msg;
                    }
                }
            }
            holder.statusView.setText(msg);

            holder.sizeView.setTag("tag_item_size" + item.libraryId);
            holder.sizeView.setText(item.sizeText);
            holder.progressBar.setIndeterminate(item.preparing);
            holder.progressBar.setMax(100); // progressは0～100単位
            holder.progressBar.setTag("tag_item_progress" + item.libraryId);
            holder.progressBar.setProgress(item.progress);
            holder.rateView.setTag("tag_item_rate" + item.libraryId);
            holder.rateView.setText(item.rateText);
            // Every errored item, including a completed status-3 download, hides the whole
            // progress area.
            holder.progressContainer.setVisibility(item.errored ? View.GONE : View.VISIBLE);
        }

        return v;
    }

    // ViewHolderパターン
    static final class ViewHolder {
        ImageView thumbnailView;
        ImageView controlView;
        TextView titleView;
        TextView dateView;
        TextView statusView;
        TextView sizeView;
        LinearLayout progressContainer;
        ProgressBar progressBar;
        TextView rateView;
    }
}
