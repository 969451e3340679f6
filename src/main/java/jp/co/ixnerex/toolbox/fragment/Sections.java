/*
 * Groups the pieces that turn a registry name plus an int id into a Section and back.
 * SectionRegistry keeps a replaceable map from name to SectionSource, seeded with AutoSections.
 * Sources are either BySeqSections, which matches on each section's id(), or AutoSections, where
 * an entry's id is its list position plus one. FragmentFactory stores a section's id and name as a
 * SectionPacket in a Bundle, and its restore method decodes the packet, looks the name up in the
 * registry and resolves the id in that source. SectionIds$ reads a section's id, with
 * SectionDefaults' value as the alternative.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BasicCodecs;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BasicCodecs.IntCodec;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BundleFormat;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.StringCodecs.StringValueCodec;
import jp.co.ixnerex.toolbox.bundle.CodecBuilder;
import jp.co.ixnerex.toolbox.utility.AutoEntry;
import jp.co.ixnerex.toolbox.utility.EntryUtil;
import jp.co.ixnerex.toolbox.functional.NameCodec.DefaultNameCodec;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.ai;
import scala.aj;
import scala.ak;
import scala.ar;
import scala.as;
import scala.aw;
import scala.ax;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.aq;
import scala.collection.ck;
import scala.collection.immutable.an;
import scala.collection.immutable.u;
import scala.collection.immutable.v;
import scala.e.al;
import scala.e.x;

public final class Sections {
  /**
   * A section to show: id() and sectionName() are what a SectionPacket records, and fragment() is
   * the class SectionFragments instantiates.
   */
  public static interface Section {
    int id();
    aw sectionName();
    Fragment apply();
    Class<? extends Fragment> fragment();
  }

  /**
   * Lookup of sections by int within one named group. BySeqSections reads the int as a section id
   * and AutoSections as a one-based position.
   */
  public static interface SectionSource {
    int size();
    ad<Section> sectionAt(int index);
  }

  /**
   * Holder singleton; MODULE$ is assigned by the instance its static block creates when the class
   * loads.
   */
  public static final class SectionFactories {
    public static SectionFactories MODULE$ = null;

    static {
      new SectionFactories();
    }

    public SectionFactories() {
      MODULE$ = this;
    }

    public static final class BySeqFactory {
      public static BySeqFactory MODULE$ = null;

      static {
        new BySeqFactory();
      }

      public BySeqFactory() {
        MODULE$ = this;
      }

      /**
       * Each call returns a new BySeqSections that stores the given sequence reference.
       */
      public static BySeqSections create(final bk<Section> sections) {
        return new BySeqSections(sections);
      }

    }

    /**
     * Source backed by a fixed sequence of sections whose ids are chosen by the sections
     * themselves.
     */
    public static class BySeqSections implements SectionSource {
      public final bk<Section> sections;

      public BySeqSections(final bk<Section> sections) {
        this.sections = sections;
      }

      @Override
      public final ad<Section> sectionAt(final int index) {
        // The index goes to sections.d inside an IdMatcher, so it is compared with id() rather
        // than used as a position. For example, sectionAt(7) looks for the section whose id() is
        // 7.
        final ad<Section> matchingSection = sections.d(new IdMatcher(index));

        return matchingSection;
      }

      @Override
      public final int size() {
        return sections.g();
      }

      @Override
      public String toString() {
        final bk<Section> l = sections;
        aj predef = aj.MODULE$;
        String s = aj.a("Section.BySeq(%d){");

        an pattern = new an(s);

        aj predef2 = aj.MODULE$;
        Object count = Integer.valueOf(size());

        return l.a(pattern.format(aj.a((Object) new Object[]{count})), ", ", "}");
      }

    }

  }

  /**
   * Singleton map from section name to SectionSource. Lookups read the current map, and register
   * swaps in a new one.
   */
  public static final class SectionRegistry {
    public static SectionRegistry MODULE$ = null;
    /**
     * Reassigned on every register call; each read sees the map assigned most recently.
     */
    private u<aw, SectionSource> registry;

    static {
      new SectionRegistry();
    }

    public SectionRegistry() {
      MODULE$ = this;
      v mapModule = aj.MODULE$.a;
      aj predef = aj.MODULE$;
      // A one-element array, so AutoSections is the single source present before any register
      // call.
      ay[] entries = new ay[1];
      ai.d arrowAssoc = ai.d.MODULE$;
      aj predef2 = aj.MODULE$;
      // Reading AutoSections.MODULE$ here starts AutoSections class initialization if it has not
      // run yet.
      entries[0] = ai.d.a(aj.c(AutoSections.MODULE$.marker), AutoSections.MODULE$);
      registry = (u) mapModule.a(aj.a((Object[]) entries));
    }

    /**
     * The name is looked up with registry.e, and a SectionMapper for id goes to the b method of
     * that result, so the source registered under the name interprets the id.
     */
    public final ad<Section> sectionFor(final int id, final aw section) {
      final ad<SectionSource> src = this.registry.e(section);
      final ad<Section> source = src.b(new SectionMapper(id));

      return source;
    }

    /**
     * Returns the registry lookup for the name without resolving any id.
     */
    public final ad<SectionSource> sectionsNamed(final aw section) {
      final ad<SectionSource> sources = registry.e(section);

      return sources;
    }

    public final void register(final aw sectionName, final SectionSource section) {
      final u<aw, SectionSource> r = registry;
      // A new map is derived with a(sectionName, section) from the one just read, then stored in
      // the field, so the update is a read followed by a write.
      final u<aw, SectionSource> newRegistry = r.a(sectionName, section);
      this.registry = newRegistry;
    }

    @Override
    public final String toString() {
      return registry.a("Registry{", "\n", "}");
    }

  }

  /**
   * Section whose name can be set after construction; SectionDefaulter sets it to the AutoSections
   * marker.
   */
  public static interface MutableSection extends Section, AutoEntry.Value {
    void setSectionName(aw sectionName);
  }

  /**
   * Source whose sections are the entries EntryUtil lists for this object. Ids come from list
   * position, so reordering the entries changes ids.
   */
  public static final class AutoSections implements SectionSource, AutoEntry<MutableSection> {
    public static AutoSections MODULE$ = null;
    /**
     * Static initializers run in textual order, so markerSymbol is assigned before the static
     * block builds the instance whose constructor copies it into marker. Moving this line below
     * that block would leave marker null.
     */
    private static aw markerSymbol = ax.MODULE$.a("@");
    /**
     * Holds the collection set through setValues and handed back by getValues.
     */
    private aq<Object> observers;
    public final aw marker;

    static {
      new AutoSections();
    }

    public AutoSections() {
      MODULE$ = this;
      EntryUtil.clearValues(this);
      marker = markerSymbol;
      aj predef = aj.MODULE$;
      // ids here are list positions plus one, so they must not clash with the default id
      boolean defaultIdIsZero = SectionDefaults.MODULE$.defaultId == 0;
      aj.a(defaultIdIsZero);
    }

    /**
     * Adds one to what s.e gives for the section. If s.e gives 2, the id is 3, and sectionAt(3)
     * reads position 2 of the same list.
     */
    public final int indexOf(final Section section) {
      final bk s = EntryUtil.entriesList(this);

      int i = s.e(section) + 1;

      return i;
    }

    @Override
    public final ad<Section> sectionAt(final int index) {
      // Subtracts one to undo indexOf's shift, so index 1 reads position 0 and index 0 asks lift()
      // for position -1.
      return (ad) EntryUtil.entriesList(this).lift().apply(index - 1);
    }

    @Override
    public final aq<MutableSection> getValues() {
      // The double cast through raw aq changes only the static element type; nothing is checked at
      // run time.
      return (aq<MutableSection>) (aq) observers;
    }

    @Override
    public final void setValues(final aq observers) {
      this.observers = observers;
    }

    @Override
    public final int size() {
      return EntryUtil.entriesList(this).g();
    }

    @Override
    public String toString() {
      // Same layout as BySeqSections.toString, with the header pattern "AutoSection(%d){" and the
      // entry count from size().
      final bk l = EntryUtil.entriesList(this);
      aj predef = aj.MODULE$;
      String s = aj.a("AutoSection(%d){");

      an pattern = new an(s);

      aj predef2 = aj.MODULE$;
      Object count = Integer.valueOf(size());

      return l.a(pattern.format(aj.a((Object) new Object[]{count})), ", ", "}");
    }

  }

  /**
   * Singleton that owns the Bundle codec for SectionPacket and restores a Section from saved
   * state.
   */
  public static final class FragmentFactory {
    public static FragmentFactory MODULE$ = null;
    /**
     * The literals "id" and "section", each passed through CreatorNamer; the codec uses the
     * results as its keys.
     */
    private final bk<String> bundleKeys;
    final BundleFormat<SectionPacket> codec;

    static {
      new FragmentFactory();
    }

    public FragmentFactory() {
      MODULE$ = this;
      bl seqModule = bl.MODULE$;
      aj predef = aj.MODULE$;
      this.bundleKeys = (bk) ((ck) seqModule.a(aj.a((Object[]) new String[] { "id", "section" }))).b(new CreatorNamer(), bl.MODULE$.a());

      // pairCodec receives the companion to build a packet from two values, PacketAdapter to split
      // one, the key list, and then an int codec and a string-value codec.
      this.codec = CodecBuilder.MODULE$.pairCodec(SectionPacketCompanion.MODULE$,
        new PacketAdapter(),
        this.bundleKeys, IntCodec.MODULE$,
        new StringValueCodec(BasicCodecs.MODULE$, DefaultNameCodec.MODULE$)
      );
    }

    /**
     * Starts from ae.a(state) and passes a SectionRestorer to its b method. The restorer decodes
     * the Bundle with codec.compose and hands the packet result to PacketSectionLookup through b.
     */
    public static final ad<Section> restore(final Bundle state) {
      ae optionModule = ae.MODULE$;

      final class SectionRestorer extends scala.e.f implements ar {
        @Override
        public final Object apply(final Object obj) {
          final Bundle bundle = (Bundle) obj;
          final ad packet = FragmentFactory.MODULE$.codec.compose(bundle);
          final ad section = packet.b(new PacketSectionLookup());

          return section;
        }

      }

      final ad savedState = ae.a(state);
      final ad section = savedState.b(new SectionRestorer());

      return section;
    }

    /**
     * Id and section name pair stored in fragment arguments. It compares by both fields and
     * describes itself as "Packet" with two elements.
     */
    public static final class SectionPacket implements ak, ar {
      final int id;
      final aw sectionName;

      public SectionPacket(final int id, final aw sectionName) {
        this.id = id;
        this.sectionName = sectionName;
      }

      @Override
      public final boolean canEqual(final Object other) {
        return other instanceof SectionPacket;
      }

      /**
       * The same reference is equal at once. Otherwise the ids must match, the names must both be
       * null or be equal, and the other packet's canEqual must accept this one.
       */
      @Override
      public final boolean equals(Object other) {
        if (this != other) {
          if (other instanceof SectionPacket) {
            final SectionPacket that = (SectionPacket) other;
            boolean same;
            if (id == that.id) {
              final aw name = sectionName;
              final aw otherName = that.sectionName;
              same = (name == null ? otherName == null : name.equals(otherName)) && that.canEqual(this);
            } else {
              same = false;
            }
            if (same) {
              return true;
            }
          }
          return false;
        }

        return true;
      }

      @Override
      public final int hashCode() {
        return al.a(al.a(al.a(-889275714, id), al.a(sectionName)) ^ 2);
      }

      @Override
      public final int productArity() {
        return 2;
      }

      /**
       * n of 0 gives the id boxed as an Integer and 1 gives the section name. Any other n throws
       * IndexOutOfBoundsException with n as its message.
       */
      @Override
      public final Object productElement(final int n) {
        Object element;
        switch(n) {
            default:
                element = new IndexOutOfBoundsException(Integer.valueOf(n).toString());
                throw ((IndexOutOfBoundsException) element);
            case 0:
                element = Integer.valueOf(id);

                return element;
            case 1:
                element = sectionName;
                return element;
        }
      }

      @Override
      public final scala.collection.aw<Object> productIterator() {
        return scala.e.ak.MODULE$.c(this);
      }

      @Override
      public final String productPrefix() {
        return "Packet";
      }

      @Override
      public final String toString() {
        return scala.e.ak.MODULE$.a(this);
      }

    }

    /**
     * Builds packets from two values and takes them apart; PacketAdapter and FragmentFactory's
     * codec rely on it.
     */
    public final static class SectionPacketCompanion extends scala.e.m implements ar {
      public static SectionPacketCompanion MODULE$ = null;

      /**
       * A null packet gives ac.MODULE$; any other gives an as holding an ay of the boxed id and
       * the name.
       */
      public static final ad<ay<Object, aw>> unpack(final SectionPacket packet) {
        if (packet == null) {
          final ad<ay<Object, aw>> none = (ad<ay<Object, aw>>) (ad) ac.MODULE$;

          return none;
        }

        final ad<ay<Object, aw>> some = new as<>(new ay<>(Integer.valueOf(packet.id), packet.sectionName));

        return some;
      }

      static {
        new SectionPacketCompanion();
      }

      public SectionPacketCompanion() {
        MODULE$ = this;
      }

      @Override
      public final Object apply(final Object v1, final Object v2) {
        // v1 is turned into an int by x.e; a v2 that is not an aw throws ClassCastException.
        int id = x.e(v1);
        aw name = (aw) v2;

        return new SectionPacket(id, name);
      }

      @Override
      public final String toString() {
        return "Packet";
      }

    }

  }

  public static final class SectionIds$ {
    public static SectionIds$ MODULE$ = null;

    static {
      new SectionIds$();
    }

    public SectionIds$() {
      MODULE$ = this;
    }

    /**
     * Passes a SectionIdGetter to sections.a and then a DefaultSectionId, which yields
     * SectionDefaults.defaultId (0), to the a method of that result. What comes back is unboxed
     * with x.e.
     */
    public static final int findId(final ad<Section> sections) {
      final class SectionIdGetter extends scala.e.f implements ar {
        @Override
        public final Object apply(final Object section) {
          final Section s = (Section) section;

          return Integer.valueOf(s.id());
        }

      }

      final class DefaultSectionId extends scala.e.c implements ar {
        @Override
        public final int apply$mcI$sp() {
          // Int form of the fallback; apply boxes this value.
          return SectionDefaults.MODULE$.defaultId;
        }

        @Override
        public final Object apply() {
          return Integer.valueOf(this.apply$mcI$sp());
        }

      }

      final ad ids = sections.a(new SectionIdGetter());
      final Object idOrDefault = ids.a(new DefaultSectionId());
      final int id = x.e(idOrDefault);

      return id;
    }

  }

}
