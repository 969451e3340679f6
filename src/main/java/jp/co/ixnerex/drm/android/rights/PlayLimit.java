/*
 * Describes a playback limit made of an optional play count and a TimeWindow whose optional start
 * and end are epoch milliseconds. isUsable first classifies the count, then asks the window where
 * the current time falls. Playback is refused when no plays remain or the time is before the start
 * or after the end.
 */
package jp.co.ixnerex.drm.android.rights;

import java.util.Date;

/** 再生制限パラメーター */
public final class PlayLimit {
  /** 利用期間 */
  public static final class TimeWindow {
    /** 利用期間の開始日時（フィールドが null の場合は開始日時の制限なし） */
    public final Long start;
    /** 利用期間の終了日時（フィールドが null の場合は終了日時の制限なし） */
    public final Long end;

    private TimeWindow(final Long s, final Long e) {
      start = s;
      end = e;
    }

    /**
     * 日付からのインスタンス生成。
     *
     * @param start 開始日。null の場合開始日時の制限なし。
     * @param end 終了日。null の場合終了日時の制限なし。
     * @return 生成された {@link TimeWindow}
     */
    public static TimeWindow of(final Date start, final Date end) {
      // Two null dates reuse the shared UNBOUNDED instance; if only one is null, only that bound
      // is left open.
      return (start == null && end == null) //
          ? TimeWindow.UNBOUNDED : new TimeWindow(toMillis(start), toMillis(end));
    }

    private static Long toMillis(final Date date) {
      return date == null ? null : date.getTime();
    }

    private static boolean boundsEqual(final Long e1, final Long e2) {
      // When either bound is null, the reference test is true only if both are null; otherwise the
      // primitive values are compared, because == on boxed Longs would compare identities.
      return (e1 == null || e2 == null) ? e1 == e2 : e1.longValue() == e2.longValue();
    }

    private static final TimeWindow UNBOUNDED = new TimeWindow((Long) null, (Long) null);

    private boolean isUnbounded() {
      return start == null && end == null;
    }

    /**
     * 利用期間の現状をリターンする。
     *
     * @return 利用期間の状態
     */
    public final TimeState getState() {
      if (isUnbounded()) {
        return TimeState.UNLIMITED;
      }
      // Example with start=1000 and end=2000: at 500 the result is BEFORE_START, at 1500 INSIDE,
      // and at 2000 AFTER_END, since the end is exclusive. With a start set and no end, any time
      // from the start on gives UNLIMITED.
      final long current = new Date().getTime();
      return start == null || current >= start //
          ? end == null ? TimeState.UNLIMITED : current < end //
              ? TimeState.INSIDE //
              : TimeState.AFTER_END //
          : TimeState.BEFORE_START;
    }

    /**
     * 利用期間終了日を {@link Date} でリターンする。
     *
     * @return 利用期間終了日。制限無しの場合は null。
     */
    public final Date getEnd() {
      // A new Date is built on each call from the stored millis.
      return end == null ? null : new Date(end);
    }

    @Override
    public final boolean equals(final Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof TimeWindow)) {
        return false;
      }
      final TimeWindow other = (TimeWindow) o;
      return boundsEqual(start, other.start) //
          && boundsEqual(end, other.end);
    }
  }

  /** 再生回数制限 */
  public final Integer count;

  /**
   * コンストラクタ。
   *
   * @param count 許可回数
   * @param window 日時による使用制限
   */
  public PlayLimit(final Integer count, final TimeWindow window) {
    // The window must not be null, while a null count means there is no count limit.
    if (window == null) {
      throw new NullPointerException();
    }
    this.count = count;
    this.window = window;
  }

  /**
   * 再生可能な権利かどうかをリターンする。
   *
   * @return 回数が残っているか回数制限無しで、かつ現在日時が利用期間の開始前・終了後でない場合 true
   */
  public final boolean isUsable() {
    // The time window is checked only when the count state is UNLIMITED or REMAINING.
    switch (getCountState()) {
    case UNLIMITED:
    case REMAINING:
      // 現在の日時が TimeWindow 外なら再生不可
      switch (window.getState()) {
      case BEFORE_START:
      case AFTER_END:
        return false;
      default:
        return true;
      }
    // NO_MORE falls through to the final return false.
    case NO_MORE:
    }
    return false;
  }

  /**
   * 現在の再生回数状態を取得する。
   *
   * @return 再生回数状態
   */
  public final CountState getCountState() {
    // Example: null gives UNLIMITED, 3 gives REMAINING, and 0 or a negative count gives NO_MORE.
    return count == null //
        ? CountState.UNLIMITED //
        : count > 0 ? CountState.REMAINING : CountState.NO_MORE;
  }

  /** 日時による使用制限時間枠 */
  public final TimeWindow window;

  /** 利用期間の現状 */
  public enum TimeState {
    /** 制限無し */
    UNLIMITED,
    /** 開始前 */
    BEFORE_START,
    /** 期間内 */
    INSIDE,
    /** 終了後 */
    AFTER_END,
  }

  /** 回数による制限 */
  public enum CountState {
    /** 制限無し */
    UNLIMITED,
    /** 回数が残っている */
    REMAINING,
    /** 回数なし */
    NO_MORE,
  }
}
