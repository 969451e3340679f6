/*
 * Describes a saved content file as a header of offset bytes followed by length bytes of content.
 * ProgressTracker derives download progress from the file's current size on disk, recomputing at
 * most once per second, and only once per 15 seconds after completion. isComplete and
 * getRemainingRatio both refresh that shared progress value before reading it.
 */
package jp.co.ixnerex.drm.android;

import java.io.File;

/**
 * コンテンツ情報.
 */
public class ContentFile {

	/**
	 * ヘッダ情報を含まないコンテンツ長.
	 */
	public final long length;

	/**
	 * ファイル先頭のヘッダのサイズ.
	 */
	public final int offset;

	/**
	 * 保存ファイルオブジェクト.
	 */
	final File file;


	/**
	 * コンストラクタ.
	 * @param file   保存ファイルオブジェクト
	 * @param offset ファイル先頭のヘッダのサイズ
	 * @param length ヘッダ情報を含まないコンテンツ長
	 */
	public ContentFile(File file, int offset, long length) {
		// Length is a divisor in the progress calculation, so it must be positive; the assert is
		// checked only when assertions are enabled.
		assert 0L < length;
		this.file = file;
		this.offset = offset;
		this.length = length;
	}

    /**
     * 保存ファイルの進捗管理クラス.
     */
	public static final class ProgressTracker {

		/**
		 * Last computed ratio in 0.0 to 1.0, shared by both readers and rewritten only by
		 * updateProgress.
		 */
		public double progress;
		/**
		 * Starts at zero, so the first call always computes.
		 */
		private long lastUpdate;
		public final ContentFile file;

		/**
		 * コンストラクタ.
		 * @param file 管理対象のコンテンツファイル
		 */
		public ProgressTracker(ContentFile file) {
			this.file = file;
		}

		/**
		 * 進捗の更新処理.
		 */
		private synchronized void updateProgress() {
			// Synchronized so that concurrent readers do not interleave the throttle check with
			// the rewrite of progress.
			final long now = System.currentTimeMillis();
			final long deltaMsec = now - lastUpdate;
			if (deltaMsec < 1000L) {
				// 短すぎる更新は拒否
				return;
			}
			if (deltaMsec < 15000L && 1.0 <= progress) {
				// 保存完了後は15秒周期で更新
				return;
			}
			lastUpdate = now;

			double p = 0.0;
			do {
				final File f = file.file;
				if (!f.isFile()) {
					break;
				}

				final long filesize = f.length();
				final long received = filesize - file.offset;
				{
					// 16バイト単位のパディングを超える場合は不整合
					final int paddingSize = 16;
					final long realContentLength = file.length + paddingSize;
					// Rounds length plus 16 down to a multiple of 16, the most bytes allowed after
					// the header. For example, length 100 gives 116, masked to 112, so 113 or more
					// received bytes throw.
					long mod = ~(paddingSize - 1L) & realContentLength;
					if (mod < received) {
						final String msg = "Content length mis-match.";
						throw new RuntimeException(msg);
					}
				}
				// A missing file leaves p at 0.0, and received bytes are clamped into 0.0 to 1.0;
				// a partly written header gives a negative ratio, which becomes 0.
				p = Math.max(0.0, Math.min((double) received / file.length, 1.0));
			} while (false);
			progress = p;
		}

		/**
		 * 保存完了判定.
		 * @return 保存完了の場合 true、未完の場合 false
		 */
		public final boolean isComplete() {
			updateProgress();
			return 1.0 <= progress;
		}

	    /**
	     * 保存進捗の取得.
	     * 進捗を控えめに見積もった値を返す。
	     * @return プログレスバーの表示値 0.0 <= x <= 1.0
	     */
	    public final double getRemainingRatio() {
	    	updateProgress();

			// Centered maps progress 0..1 to -1..1, so the extra penalty (1 - centered²) × 0.04 is
			// 0 at both ends and 0.04 at half. With 1 GiB of content, chunk is max(0.01,
			// 16777216/1073741824) = 0.015625, and progress 0.5 returns 0.5 - 0.04 - 0.015625 =
			// 0.444375.
			double centered = progress * 2.0 - 1.0;
			// 16MiB 分、最低でも 1% の余裕を差し引く
			final double basisProgress = 1e-2;
			final double chunk = Math.max(basisProgress, 1.6777216E07 / file.length);

			final double d = progress - (1.0 - centered * centered) * 0.04 - chunk;
			return Math.max(0.0, d);
	    }

	}

}
