/*
 * Holds a playback offset and whether negative values are clamped to zero when read; the
 * no-argument constructor gives offset 0 with clamping.
 */
package jp.co.ixnerex.drm.android.player;

/**
 * 再生範囲を示します。
 *
 */
public final class PlaybackRange {
  private final int base;
  final int offset;
  public final boolean clamped;

  /**
   * インスタンスを生成します。
   */
  public PlaybackRange() {
    this(0, true);
  }

  /**
   * インスタンスを生成します。
   *
   * @param offset オフセット
   * @param clamped 負の値を0に丸めるかどうか
   */
  public PlaybackRange(final int offset, final boolean clamped) {
    this.base = 0;
    this.offset = offset;
    this.clamped = clamped;
  }

  /**
   * オフセットを返します。
   *
   * @return clampedの場合は0未満にならないオフセット
   */
  public final int getClampedOffset() {
    // Example: offset -500 reads as 0 when clamped and as -500 when not; positive offsets are
    // returned unchanged.
    return this.clamped ? Math.max(0, this.offset - 0) : this.offset;
  }

}
