/*
 * Builds a new Section for an id read through x.e. traits() is looked up on every call, not
 * cached.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.e.x;

public final class TraitsCreatorFactory extends scala.e.f implements ar
{
  private final WebMaster webMaster;

  public TraitsCreatorFactory(WebMaster webMaster)
  {
    this.webMaster = webMaster;
  }

  @Override
  public final Object apply(Object v1)
  {
    int creatorId = x.e(v1);
    return webMaster.traits().newCreator(creatorId);
  }
}
