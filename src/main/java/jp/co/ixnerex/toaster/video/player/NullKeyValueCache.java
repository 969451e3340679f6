/*
 * A ResumeStore that keeps nothing: clear and putPosition do nothing, and findPosition always
 * returns ac.MODULE$. One shared instance is reached through MODULE$.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ac;
import scala.ad;

public final class NullKeyValueCache
  implements ResumeStore
{
  public static NullKeyValueCache MODULE$;

  static
  {
    new NullKeyValueCache();
  }

  private NullKeyValueCache()
  {
    MODULE$ = this;
  }

  @Override
  public final void clear()
  {
  }

  @Override
  public final ad findPosition(String paramString)
  {
    ad localad = ac.MODULE$;
    return localad;
  }

  @Override
  public final int getPosition(String paramString)
  {
    // Delegates to ResumeReader with this store, so the result depends only on the constant that
    // findPosition returns.
    return ResumeReader.readPosition(this, paramString);
  }

  @Override
  public final void putPosition(String paramString, int paramInt)
  {
  }
}
