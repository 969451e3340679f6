/*
 * An IOException that reports a detected thread interrupt. Lombok's SneakyThrows lets methods that
 * declare no checked exceptions throw it.
 */
package jp.co.ixnerex.drm.android.stream2;

import java.io.IOException;

import lombok.SneakyThrows;

/**
 * スレッドへの割り込みを検知したことを示す例外。
 */
public final class SneakyInterruptedException extends IOException {
  public SneakyInterruptedException() {
    super("SneakyInterrupted");
  }

  /**
   * 割り込みが要求されていた場合 {@link SneakyInterruptedException} をスローする。
   *
   * @throws SneakyInterruptedException
   */
  @SneakyThrows
  public static void checkInterrupted() {
    if (Thread.currentThread().isInterrupted()) {
      throw new SneakyInterruptedException();
    }
  }

  /**
   * 指定時間スリープする。5ミリ秒未満の指定は 0 として扱う。<br>
   * スリープの前後で割り込みをチェックし、スリープ中に割り込まれた場合は割り込み要求フラグを立て直して
   * {@link SneakyInterruptedException} をスローする。
   *
   * @param millis スリープ時間（ミリ秒）
   */
  public static void sleepInterruptibly(long millis) {
    checkInterrupted();
    // Any request under 5 ms becomes a zero-length sleep.
    if (millis < 5L) {
      millis = 0L;
    }
    try {
      Thread.sleep(millis);
    } catch (final InterruptedException e) {
      // The interrupt flag is restored here so that the check that follows throws.
      Thread.currentThread().interrupt();
    }
    checkInterrupted();
  }
}
