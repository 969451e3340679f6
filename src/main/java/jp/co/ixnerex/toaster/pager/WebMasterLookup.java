/*
 * Shared holder, created by the static block, of the WebMaster section name, the Bundle key for
 * saved section data and a codec that stores a Packet as an int plus an int array. webMasterOf
 * obtains the WebMaster of an object through HasWebMaster.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.bundle.CodecBuilder;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BundleFormat;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BasicCodecs.IntArrayCodec;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BasicCodecs.IntCodec;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ad;
import scala.ar;
import scala.aw;
import scala.ax;

public final class WebMasterLookup
{
  /**
   * Set by the constructor when the static block runs, and null until then.
   */
  public static WebMasterLookup MODULE$ = null;

  /**
   * Declared above the static block, so it is already set when the constructor copies it. Placed
   * below the block, it would still be null at that point.
   */
  private static aw webMasterName = ax.MODULE$.a("WebMaster");
  public final aw sectionName;
  public final BundleFormat<WebMaster.Packet> packetSerializer;
  public final String sectionKey;

  static
  {
    new WebMasterLookup();
  }

  public static ad<WebMaster> webMasterOf(Object object)
  {
    final ValueWrapper wrapper = WrapperFactory.MODULE$.wrap(object);
    final scala.d.e tag = scala.d.f.MODULE$.a(WebMaster.HasWebMaster.class);
    TypeMarkerFactory.MODULE$.create();
    final class WebMasterGetter extends scala.e.f implements ar
    {
      @Override
      public final Object apply(Object v1)
      {
        return ((WebMaster.HasWebMaster) v1).getWebMaster();
      }
    }
    return wrapper.castTo(tag).a(new WebMasterGetter());
  }

  private WebMasterLookup()
  {
    MODULE$ = this;
    sectionName = webMasterName;
    // PacketFactory builds a Packet and PacketParams splits one, with string keys, IntCodec for
    // the serial and IntArrayCodec for the positions.
    packetSerializer =
        CodecBuilder.MODULE$.pairCodec(WebMaster.PacketFactory.MODULE$,
                                       new PacketParams(),
                                       CodecBuilder.MODULE$.stringKeys(),
                                       IntCodec.MODULE$,
                                       IntArrayCodec.MODULE$);
    // BundleSectionLoader reads the nested section Bundle under this key.
    sectionKey = "WebMaster.section";
  }

}
