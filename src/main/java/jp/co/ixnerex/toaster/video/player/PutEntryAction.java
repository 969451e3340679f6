/*
 * The putPosition step for one prefixed key. It logs the int and the original key, then opens an
 * edit in which WriteEntryAction stores or removes the entry.
 */
package jp.co.ixnerex.toaster.video.player;

import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.aj;
import scala.ar;
import scala.collection.immutable.an;
import scala.e.w;

public final class PutEntryAction extends scala.e.f
  implements ar
{
  final PreferenceKeyValueCache owner;
  private final String key;
  /**
   * Holds the int given to putPosition. WriteEntryAction reads it to choose between removing and
   * writing.
   */
  public final int serial;

  public PutEntryAction(PreferenceKeyValueCache owner, String paramString, int paramInt)
  {
    this.owner = owner;
    key = paramString;
    this.serial = paramInt;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    String str = (String)paramObject;
    TaggedLogger localTaggedLogger = this.owner.logger;
    an localan = new an(aj.a("update(): %s <- %s"));
    localTaggedLogger.logInfo(localan.format(aj.a((Object)new Object[] { Integer.valueOf(this.serial), this.key })));
    // str is the prefixed key, so WriteEntryAction acts on the stored preference name.
    this.owner.edit(new WriteEntryAction(this, str));
    return w.a;
  }
}
