/*
 * Declares the WebMaster contract the pager helpers call into: finding a PageStore by id or by
 * Section, opening and closing WebView windows, resetting stores, and saving or restoring stores
 * and the section registry through a Bundle. The long-named accessors pair with _$eq setters for
 * the serial counter, homepages and the name-to-PageStore map. Packet pairs an int serial with an
 * int[] of positions. PacketFactory builds a Packet from two arguments and splits one back apart,
 * and WebMasterLookup uses both directions in its Bundle codec.
 */
package jp.co.ixnerex.toaster.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.utility.IntRef;

import scala.ac;
import scala.ad;
import scala.ak;
import scala.ar;
import scala.as;
import scala.aw;
import scala.ay;
import scala.collection.immutable.u;
import scala.e.al;
import scala.e.m;
import scala.e.x;

/**
 * WebMaster holds the page operators and the WebViews they use.
 */
public interface WebMaster
{
  /**
   * Serial counter. WebMasterUtils.restoreRegistry replaces it with a new IntRef through the
   * matching _$eq setter.
   */
  IntRef jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial();
  TitleMap homepages();
  Section newCreator();
  WebMasterTraits traits();

  /**
   * Two lookups, one by numeric id and one by Section. OperatorFinder and OperatorMapper use the
   * Section form.
   */
  ad<PageStore> findOperator(int id);
  ad<PageStore> findOperator(Section filter);
  u<aw, PageStore> jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators();
  ad<WebView> popWebView(int id);
  ad<WebView> createWindow(int id, Context context);

  void resetOperator(aw name);
  void resetOperator(PageStore operator);
  void closeWindow(int viewId);

  void restoreOperator(PageStore operator, Bundle bundle);
  void saveOperator(PageStore operator, Bundle bundle);
  void restoreRegistry(Bundle bundle);
  void saveRegistry(Bundle bundle);

  void jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(IntRef serial);
  void jp$co$ixnerex$toaster$general$webwins$WebMaster$_setter_$homepages_$eq(TitleMap homepages);
  void jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq(u<aw, PageStore> operators);

  public static final class PacketFactory extends m implements ar
  {
    public static PacketFactory MODULE$ = new PacketFactory();

    /**
     * Inverse of apply. A null packet yields ac.MODULE$, and any other Packet yields an as holding
     * an ay of its serial and the same positions array.
     */
    public static ad<ay<Object, int[]>> unapply(Packet packet)
    {
      if (packet == null)
        return (ad<ay<Object, int[]>>) (ad) ac.MODULE$;
      return new as<ay<Object, int[]>>(new ay<Object, int[]>(packet.serial, packet.positions));
    }

    /**
     * Each construction overwrites the static MODULE$, so it refers to the latest instance; the
     * field initializer creates the first one.
     */
    public PacketFactory()
    {
      MODULE$ = this;
    }

    @Override
    public final Object apply(Object serial, Object positions)
    {
      // serial goes through x.e. positions must already be an int[], or the cast throws
      // ClassCastException.
      int value = x.e(serial);
      int[] tmp = (int[])positions;
      return new Packet(value, tmp);
    }

    @Override
    public final String toString()
    {
      return "Packet";
    }
  }

  public static final class Packet implements ak, ar
  {
    public final int serial;
    public final int[] positions;

    public Packet(int serial, int[] positions)
    {
      this.serial = serial;
      this.positions = positions;
    }
    @Override
    public boolean canEqual(Object that) {return that instanceof Packet;}
    @Override
    public boolean equals(Object that) {
      if (this == that) return true;
      else if (that instanceof Packet) {
        Packet packet = (Packet)that;
        return (this.serial == packet.serial &&
                this.positions == packet.positions &&
                packet.canEqual(this));
      } else return false;
    }
    @Override
    public int hashCode() {
      return al.a(al.a(al.a(-889275714, this.serial), al.a(this.positions)) ^ 2);
    }
    @Override
    public String toString() {
      return scala.e.ak.MODULE$.a(this);
    }
    @Override
    public int productArity() { return 2; }
    @Override
    public Object productElement(int n) {
      // Index 0 gives the serial boxed to Integer and 1 the positions array. Any other n throws
      // IndexOutOfBoundsException carrying n as its message.
      switch(n) {
        case 0: return this.serial;
        case 1: return this.positions;
        default: throw new IndexOutOfBoundsException(Integer.valueOf(n).toString());
      }
    }
    @Override
    public scala.collection.aw<Object> productIterator() {
      return scala.e.ak.MODULE$.c(this);
    }
    @Override
    public String productPrefix() {return "Packet";}
  }

  public interface WebMasterTraits
  {
    void jp$co$ixnerex$toaster$general$webwins$WebMaster$Traits$_setter_$sectionName_$eq(aw name);
    aw sectionName();
    Class<? extends Fragment> fragment();
    /**
     * WebMasterUtils.findOperators starts from getCreator, and TraitsCreatorFactory calls
     * newCreator.
     */
    ad<Section> getCreator(int creatorId);
    Section newCreator(int serial);
  }

  /**
   * Implemented by objects that provide a WebMaster.
   */
  public interface HasWebMaster
  {
    WebMaster getWebMaster();
  }

}
