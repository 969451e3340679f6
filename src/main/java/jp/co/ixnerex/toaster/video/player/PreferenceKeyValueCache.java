/*
 * A ResumeStore backed by SharedPreferences. Each position entry is stored as a string encoded by
 * PlaybackPositions.EntryValueCodec, under a key that passes EntryKeyPrefix.hasPrefix. A running
 * int serial counter sits under a key built from SentinelKeys' separator. putPosition and
 * findPosition first prefix the key, then go through PutEntryAction and WriteEntryAction, or
 * through LoadEntryFunction and EntryValueExtractor. Writes go through edit. clear gathers the
 * entries with EntryKeyFilter, picks a trim filter from the CacheFactory settings, and removes the
 * selected pairs in one commit through CompactAction.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.SharedPreferences;

import java.util.Map;

import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.ar;
import scala.as;
import scala.collection.a.b$d;
import scala.collection.ba;
import scala.collection.bi;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;
import scala.collection.cm;
import scala.collection.immutable.an;
import scala.e.w;
import scala.e.x;

public final class PreferenceKeyValueCache
  implements ResumeStore
{
  private final CacheFactory entryOps;
  final PlaybackPositions.EntrySource entryFactory;
  final TaggedLogger logger;
  public final SharedPreferences preferences;

  public PreferenceKeyValueCache(SharedPreferences paramSharedPreferences)
  {
    this.preferences = paramSharedPreferences;
    this.logger = TaggedLogger.tagFor(this);
    this.entryOps = CacheFactory.MODULE$;
    // Builds EntryValue records for WriteEntryAction. Each newEntry uses a fresh serial from
    // nextSerial and stamps the current wall-clock time in milliseconds.
    this.entryFactory = new PlaybackPositions.EntrySource()
    {
      @Override
      public final PlaybackPositions.EntryValue newEntry(int paramInt)
      {
        return new PlaybackPositions.EntryValue(paramInt, nextSerial(), System.currentTimeMillis());
      }

      @Override
      public final int nextSerial()
      {
        String str = new bj().f(SentinelKeys.MODULE$.separator).f("serial").toString();
        // The counter defaults to 0, so the first entry gets serial 1. Once the sum passes
        // Integer.MAX_VALUE it wraps to a negative number.
        int i = 1 + PreferenceKeyValueCache.this.preferences.getInt(str, 0);
        // The new counter is committed in its own editor right away. When called from
        // WriteEntryAction, this happens before the enclosing entry edit commits.
        PreferenceKeyValueCache.this.edit(new PreferenceKeyValueCache.SerialWriter(str, i));
        return i;
      }
    };
  }

  /** Removes the stored entries selected by the cache policy. */
  @Override
  public final void clear()
  {
    ba localba = ba.MODULE$;
    Map localMap = this.preferences.getAll();
    scala.collection.a.e locale = scala.collection.a.e.MODULE$;
    b$d locald = new b$d(localMap);
    // Keeps only the stored preferences that EntryKeyFilter accepts. The serial counter and other
    // preferences therefore never enter the trim.
    bk localbk1 = (bk)((bi)new scala.collection.a.d.b<>(locale, locald).a()).l_().a(new EntryKeyFilter(this), bl.MODULE$.a());
    // CacheFactory supplies startTime, capacity and trimBatch. Together they choose the filter
    // that decides which entries are discarded.
    PlaybackPositions.EntryCache localEntryCache = CacheFactory.createCache();
    ad<Object> localad1 = localEntryCache.startTime;
    int i;
    scala.n localn;
    // With no start time, the trim filter is built from capacity.
    if (!ac.MODULE$.equals(localad1))
    {
      if (!(localad1 instanceof as))
        throw new ab(localad1);
      // The start time is the cut-off passed to ExpiredValueFunction.
      long l1 = x.f(((as)localad1).a);
      // The expired-value step is reduced with IntReduceFunction and then handed to
      // PreviousSerialFunction. When that yields a value, the value itself is the candidate
      // filter.
      ad localad2 = ((cm)localbk1.a(new PlaybackPositions.EntryCache.ExpiredValueFunction(l1), bl.MODULE$.a())).b(new PlaybackPositions.EntryCache.IntReduceFunction()).a(new PlaybackPositions.EntryCache.PreviousSerialFunction(localEntryCache));
      if (!ac.MODULE$.equals(localad2))
      {
        if (!(localad2 instanceof as))
          throw new ab(localad2);
        localn = (scala.n)((as)localad2).a;
        // k comes from the entry list and the candidate filter. Example with trimBatch 10 and
        // capacity 50: k of 5 rebuilds the filter from trimBatch, k of 30 keeps the candidate, and
        // k of 80 rebuilds it from capacity.
        int k = localbk1.j(localn);
        if (k >= localEntryCache.trimBatch)
        {
          if (localEntryCache.capacity < k)
          {
            i = localEntryCache.capacity;
            localn = PlaybackPositions.EntryCache.buildTrimFilter(localbk1, i);
          }
        }
        else
        {
          i = localEntryCache.trimBatch;
          localn = PlaybackPositions.EntryCache.buildTrimFilter(localbk1, i);
        }
      }
      else
      {
        // With no candidate filter, trimBatch is used.
        i = localEntryCache.trimBatch;
        localn = PlaybackPositions.EntryCache.buildTrimFilter(localbk1, i);
      }
    }
    else
    {
      i = localEntryCache.capacity;
      localn = PlaybackPositions.EntryCache.buildTrimFilter(localbk1, i);
    }
    // The pairs the final filter selects are the ones logged as discarded, out of the total entry
    // count.
    bk localbk2 = (bk)localbk1.f(localn);
    an localan = new an(aj.a("compact(): discarding %s / %s."));
    this.logger.logInfo(localan.format(aj.a((Object)new Object[] { Integer.valueOf(localbk2.g()), Integer.valueOf(localbk1.g()) })));
    // edit is opened only when localbk2.j() is true. CompactAction then removes the selected keys
    // in one commit.
    if (localbk2.j())
      edit(new CompactAction(localbk2));
  }

  @Override
  public final int getPosition(String paramString)
  {
    return ResumeReader.readPosition(this, paramString);
  }

  @Override
  public final ad<Object> findPosition(String paramString)
  {
    // The key is prefixed first. LoadEntryFunction loads and parses the stored string, and
    // EntryValueExtractor turns it into the Integer result.
    return EntryKeyPrefix.toPrefixedKey(paramString).b(new LoadEntryFunction(this)).a(new EntryValueExtractor());
  }

  @Override
  public final void putPosition(String paramString, int paramInt)
  {
    // PutEntryAction receives the prefixed key as its argument. The original key is kept only for
    // its log line.
    EntryKeyPrefix.toPrefixedKey(paramString).g(new PutEntryAction(this, paramString, paramInt));
  }

  public final void edit(scala.n<SharedPreferences.Editor, w> paramn)
  {
    // Only one editor is used per call, so all changes made by the function commit together.
    SharedPreferences.Editor localEditor = this.preferences.edit();
    paramn.apply(localEditor);
    // commit writes synchronously and blocks the caller until the write finishes. Its boolean
    // result is ignored.
    localEditor.commit();
  }

  /** Prefix of the preference keys that hold position entries. */
  public static final class EntryKeyPrefix
  {
    public static EntryKeyPrefix MODULE$;
    /**
     * Stored entry keys depend on this literal. Changing it would hide existing entries from
     * findPosition and from EntryKeyFilter in clear.
     */
    final String prefix = "s!";

    static
    {
      new EntryKeyPrefix();
    }

    public EntryKeyPrefix()
    {
      MODULE$ = this;
    }

    public static ad<String> toPrefixedKey(String paramString)
    {
      return ae.MODULE$.a(paramString).a(new PreferenceKeyValueCache.EntryKeyPrefix.PrefixApplier());
    }

    public final boolean hasPrefix(String paramString)
    {
      // A null key throws NullPointerException. For example, "s!abc" passes this test and
      // "!!serial" does not.
      return paramString.startsWith(this.prefix);
    }

    private static final class PrefixApplier extends scala.e.f
      implements ar
    {
      public PrefixApplier()
      {
      }

      @Override
      public final Object apply(Object paramObject)
      {
        String str = (String)paramObject;
        // Joins the prefix and the given key, producing the key findPosition and putPosition use
        // in SharedPreferences.
        return new bj().f(EntryKeyPrefix.MODULE$.prefix).f(str).toString();
      }
    }
  }

  private static final class SerialWriter extends scala.e.f
    implements ar
  {
    public static final long serialVersionUID = 0L;
    private final String key;
    private final int value;

    public SerialWriter(String paramString, int paramInt)
    {
      this.key = paramString;
      this.value = paramInt;
    }

    @Override
    public final Object apply(Object paramObject)
    {
      apply((SharedPreferences.Editor)paramObject);
      return w.a;
    }

    public final void apply(SharedPreferences.Editor paramEditor)
    {
      // Writes the incremented serial counter value as an int.
      paramEditor.putInt(this.key, this.value);
    }
  }
}
