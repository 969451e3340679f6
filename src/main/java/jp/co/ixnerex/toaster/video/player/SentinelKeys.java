/*
 * A single instance holding the "!!" separator, which nextSerial uses to build the serial counter
 * key. Keys built this way fail EntryKeyPrefix.hasPrefix.
 */
package jp.co.ixnerex.toaster.video.player;

public final class SentinelKeys
{
  public static SentinelKeys MODULE$;
  final String separator;

  static
  {
    new SentinelKeys();
  }

  private SentinelKeys()
  {
    MODULE$ = this;
    this.separator = "!!";
  }
}
