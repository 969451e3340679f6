/*
 * A single instance whose static create builds a new ThumbnailSeekSettings for the given Context
 * on every call. Nothing is cached between calls.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.Context;

public final class ThumbnailSeekSettingsFactory
{
  public static ThumbnailSeekSettingsFactory MODULE$;

  static
  {
    new ThumbnailSeekSettingsFactory();
  }

  private ThumbnailSeekSettingsFactory()
  {
    MODULE$ = this;
  }

  public static ThumbnailSeekSettings create(Context paramContext)
  {
    return new ThumbnailSeekSettings(paramContext);
  }
}
