/*
 * Updates a download panel while content that is still downloading plays, and keeps playback away
 * from parts not yet fetched. Each run needs a player that is buffering or ready, and a movie with
 * a license URL and a library id other than -1. It reads the download state for that id from
 * DownloadRegistry. It touches views, so it must run on the UI thread.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.Player;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerManager;

public class OfflineProgressiveDownloadStateRunnable implements Runnable {
    private Context context;
    private View downloadPanel;
    private ProgressBar progressBar;
    private TextView percentText;
    private PlayerManager playerHolder;

    public OfflineProgressiveDownloadStateRunnable(Context context, View downloadPanel, ProgressBar progressBar,
            TextView percentText, PlayerManager playerHolder) {
        this.context = context;
        this.downloadPanel = downloadPanel;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.playerHolder = playerHolder;
    }

    @Override
    public void run() {
        boolean isPlayable = false;
        if (null != playerHolder && null != playerHolder.player) {
            int psid = playerHolder.player.getPlaybackState();
            boolean isPlaying = (Player.STATE_BUFFERING == psid || Player.STATE_READY == psid);
            if (isPlaying && null != playerHolder.config.movie && null != playerHolder.config.movie.tvLicenseUrl && -1 != playerHolder.config.movie.libraryId)
                isPlayable = true;
        }

        if (!isPlayable)
            return;

        boolean stillDownloading = false;
        // A true entry means the download is still running. When it is absent or false, the panel
        // is hidden and the completion toast is shown once, because the panel is GONE on later
        // runs.
        Boolean b = DownloadRegistry.playbackAllowedIds.get(playerHolder.config.movie.libraryId);
        if (null != b && b) {
            stillDownloading = true;
        }
        else {
            if (View.VISIBLE == downloadPanel.getVisibility()) {
                downloadPanel.setVisibility(View.GONE);
                Toast.makeText(context, AppResources.StringIds.offline_message_download_completed, Toast.LENGTH_SHORT).show();
            }
        }
        if (!stillDownloading)
            return;

        Integer i = DownloadRegistry.progressValues.get(playerHolder.config.movie.libraryId);
        if (null == i)
            return;
        if (View.VISIBLE != downloadPanel.getVisibility()) {
            downloadPanel.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
        }

        Pair<Long, Long> p = DownloadRegistry.progressMap.get(playerHolder.config.movie.libraryId);
        if (null != p) {
            // This is the downloaded share of the total: 123 of 1000 gives 12.3, and the result is
            // capped at 100.
            double d = ((double) p.first / (double) p.second) * 100d;
            if (100d < d)
                d = 100d;

            progressBar.setProgress(i);
            progressBar.setSecondaryProgress((int) d);

            // Converting through the decimal string and rounding down keeps one truncated decimal,
            // so 99.99 shows as 99.9% rather than 100.0%.
            BigDecimal bd = new BigDecimal(String.valueOf(d));
            bd = bd.setScale(1, RoundingMode.DOWN);
            String text = bd.toPlainString() + '%';
            percentText.setText(text);
        }
        // The primary progress i is treated as a percent of the duration, and playback may run
        // only up to 5 points below it.
        if (playerHolder.player.getCurrentPosition() < playerHolder.player.getDuration() / 100L * (i - 5))
            isPlayable = false;

        if (!isPlayable)
            return;

        // 取得済みの位置に近づいたら再生を止め、少し手前へ戻す
        playerHolder.player.setPlayWhenReady(false);
        // A duration of 600000 ms and i of 50 give 6000 × 45 = 270000, so the player pauses and
        // seeks to 269000.
        playerHolder.player.seekTo(playerHolder.player.getDuration() / 100L * (i - 5) - 1000L);
    }
}
