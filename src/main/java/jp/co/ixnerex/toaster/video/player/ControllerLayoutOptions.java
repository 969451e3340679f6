/*
 * Holds the three controller layout values (system, left and right) in one instance reached
 * through MODULE$, and helps turn a stored name into one of them. findLayoutOption combines two
 * helpers: LayoutNameMatcher compares a pair's resolved resource string to the name, and
 * ValueExtractor takes the layout value out of a pair. isLayoutSelectable reads a string resource
 * as a boolean.
 */
package jp.co.ixnerex.toaster.video.player;

import android.content.Context;

import jp.co.ixnerex.toaster.R;

import scala.ab;
import scala.ad;
import scala.aj;
import scala.ar;
import scala.aw;
import scala.ax;
import scala.ay;
import scala.collection.bk;
import scala.collection.immutable.an;

public final class ControllerLayoutOptions
{
  public static ControllerLayoutOptions MODULE$;
  /**
   * These statics must stay above the static block: static initializers run in source order, and
   * the constructor copies them into the instance fields.
   */
  private static aw systemValue = ax.MODULE$.a("system");
  private static aw leftValue = ax.MODULE$.a("left");
  private static aw rightValue = ax.MODULE$.a("right");
  final aw left;
  final aw right;
  final aw system;

  static
  {
    new ControllerLayoutOptions();
  }

  private ControllerLayoutOptions()
  {
    MODULE$ = this;
    this.system = systemValue;
    this.left = leftValue;
    this.right = rightValue;
  }

  public static ad findLayoutOption(String paramString, Context paramContext, bk parambk)
  {
    return parambk.d(new LayoutNameMatcher(paramContext, paramString)).a(new ValueExtractor());
  }

  public static boolean isLayoutSelectable(Context paramContext)
  {
    // The selectable flag comes from a string resource, not a user preference, so the app's
    // resources fix it and users cannot change it.
    return new an(aj.MODULE$.a(paramContext.getString(R.string.traits_player_controller_layout_selectable))).toBoolean();
  }

  /** Matches the pair whose resource string equals the given name. */
  private static final class LayoutNameMatcher extends scala.e.f
    implements ar
  {
    private final Context context;
    private final String name;

    public LayoutNameMatcher(Context paramContext, String paramString)
    {
      this.context = paramContext;
      this.name = paramString;
    }

    @Override
    public final Object apply(Object paramObject)
    {
      ay localay = (ay)paramObject;
      // A null pair never matches; it ends in the ab throw.
      if (localay == null)
        throw new ab(localay);
      int i = localay.d();
      String str1 = this.context.getString(i);
      String str2 = this.name;
      // The comparison is null-safe. A null name, such as an unset preference, never matches a
      // non-null resource string, so the lookup moves on to the caller's fallback.
      return str1 == null ? str2 == null : str1.equals(str2);
    }
  }

  private static final class ValueExtractor extends scala.e.f
    implements ar
  {
    public ValueExtractor()
    {
    }

    @Override
    public final Object apply(Object paramObject)
    {
      // The pair's second element is the layout value. Its first element, the resource id, is
      // dropped.
      return (aw)((ay)paramObject).b();
    }
  }
}
