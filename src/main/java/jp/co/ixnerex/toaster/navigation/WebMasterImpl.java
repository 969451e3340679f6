/*
 * Holds the browser windows of a navigation activity. It keeps a map of page stores, a serial
 * counter that numbers new creators, and a title map of homepages, along with traits that supply
 * the BrowserFragment2 class and section lookups. Window operations go to WebMasterUtils with
 * small operator objects. newCreator advances the serial and registers the section factory again.
 * The save methods write creator ids and the serial into a Bundle, and the restore methods read
 * them back.
 */
package jp.co.ixnerex.toaster.navigation;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.pager.PageStore;
import jp.co.ixnerex.toaster.pager.TitleMap;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toaster.pager.BundleOperatorLoader;
import jp.co.ixnerex.toaster.pager.BundleSectionLoader;
import jp.co.ixnerex.toaster.pager.CreatorIdGetter;
import jp.co.ixnerex.toaster.pager.NoneSupplier;
import jp.co.ixnerex.toaster.pager.OperatorAdder;
import jp.co.ixnerex.toaster.pager.OperatorCreator;
import jp.co.ixnerex.toaster.pager.OperatorFinder;
import jp.co.ixnerex.toaster.pager.OperatorIdGetter;
import jp.co.ixnerex.toaster.pager.OperatorRemover;
import jp.co.ixnerex.toaster.pager.OperatorSelector;
import jp.co.ixnerex.toaster.pager.EmptyListSupplier;
import jp.co.ixnerex.toaster.pager.TraitsCreatorFactory;
import jp.co.ixnerex.toaster.pager.WebMaster.Packet;
import jp.co.ixnerex.toaster.pager.WebMaster.WebMasterTraits;
import jp.co.ixnerex.toaster.pager.CreatorImpl;
import jp.co.ixnerex.toaster.pager.WebMasterLookup;
import jp.co.ixnerex.toaster.pager.WebMasterUtils;
import jp.co.ixnerex.toaster.browser.BrowserFragment2;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.fragment.Sections.SectionRegistry;
import jp.co.ixnerex.toolbox.fragment.Sections.SectionFactories.BySeqFactory;
import jp.co.ixnerex.toolbox.utility.IntRef;

import scala.ad;
import scala.ae;
import scala.aj;
import scala.as;
import scala.aw;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;
import scala.collection.cm;
import scala.collection.immutable.u;
import scala.collection.immutable.x;

/** WebView host and registrar. */
public final class WebMasterImpl implements WebMaster {
  public WebMasterImpl(NavigationHost host) {
    super();

    // Initializations.
    jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq((u<aw, PageStore>)aj.MODULE$.a.a(x.MODULE$));
    // The serial starts at 0, so the first newCreator call after construction gives id 1.
    jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(new IntRef(0));
    jp$co$ixnerex$toaster$general$webwins$WebMaster$_setter_$homepages_$eq(new TitleMap());

    // The traits fix the fragment class to BrowserFragment2 and take their section name from
    // WebMasterLookup. getCreator looks ids up in SectionRegistry under that name, and newCreator
    // builds a CreatorImpl bound to these traits.
    this.traitsStore = new WebMasterTraits() {
      {
        // The name is set in the initializer block, so sectionName() already returns it before the
        // traits are first used.
        jp$co$ixnerex$toaster$general$webwins$WebMaster$Traits$_setter_$sectionName_$eq(WebMasterLookup.MODULE$.sectionName);
        this.fragmentClass = BrowserFragment2.class;
      }

      @Override
      public final Class<BrowserFragment2> fragment() {
        return fragmentClass;
      }

      @Override
      public final ad<Section> getCreator(int id) {
        return SectionRegistry.MODULE$.sectionFor(id, sectionName());
      }

      @Override
      public final void jp$co$ixnerex$toaster$general$webwins$WebMaster$Traits$_setter_$sectionName_$eq(aw name) {
        this.name = name;
      }

      @Override
      public final Section newCreator(int id) {
        return new CreatorImpl(this, id);
      }

      @Override
      public final aw sectionName() {
        return name;
      }

      private aw name;
      private final Class<BrowserFragment2> fragmentClass;
    };
  }

  @Override
  public final void closeWindow(int index) {
    // Runs an OperatorAdder over what WebMasterUtils.findOperators finds for the index; the
    // returned value is not used.
    WebMasterUtils.findOperators(this, index, new OperatorAdder());
  }

  @Override
  public final ad<WebView> createWindow(int index, Context context) {
    return WebMasterUtils.findOperators(this, index, new OperatorCreator(this, context));
  }

  @Override
  public final ad<PageStore> findOperator(int index) {
    // The index is resolved through the traits' SectionRegistry lookup under the section name
    // before an OperatorFinder is applied.
    return traits().getCreator(index).b(new OperatorFinder(this));
  }

  @Override
  public final ad<PageStore> findOperator(Section creator) {
    // Searches the current operator map with an OperatorSelector built for the given creator.
    return jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators().w().d(new OperatorSelector(creator));
  }

  @Override
  public final TitleMap homepages() {
    return homepageStore;
  }

  @Override
  public final u<aw, PageStore> jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators() {
    return operatorMap;
  }

  @Override
  public final void jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq(u<aw, PageStore> operatorMap) {
    this.operatorMap = operatorMap;
  }

  @Override
  public final IntRef jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial() {
    return serialCounter;
  }

  @Override
  public final void jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(IntRef serialCounter) {
    this.serialCounter = serialCounter;
  }

  @Override
  public final void jp$co$ixnerex$toaster$general$webwins$WebMaster$_setter_$homepages_$eq(TitleMap homepageStore) {
    this.homepageStore = homepageStore;
  }



  @Override
  public final Section newCreator() {
    final IntRef serial = jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial();
    // The counter is incremented before use: with the serial at 4 it becomes 5, and the new
    // creator gets id 5.
    serial.value++;
    final Section creator = traits().newCreator(serial.value);
    TaggedLogger.forObject("WebMaster", this).verbose(
        new bj().f("newCreator: ").f(creator).toString());

    // Each new creator causes the section name to be registered again, with a BySeqFactory built
    // from WebMasterUtils.sectionOperators and the new creator.
    SectionRegistry.MODULE$.register(traits().sectionName(), BySeqFactory.create(
        WebMasterUtils.sectionOperators(this).o_().a(creator)));
    return creator;
  }

  @Override
  public final ad<WebView> popWebView(int index) {
    final NoneSupplier supplier = new NoneSupplier();
    return (ad<WebView>)WebMasterUtils.findOperators(this, index, new OperatorRemover()).a(supplier);
  }

  @Override
  public final void resetOperator(PageStore oper) {
    // The field is replaced with the map returned by the call, keyed by the store's pageList().
    jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq(
        jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators().a(oper.pageList(), oper));
  }

  @Override
  public final void resetOperator(aw key) {
    jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq(
        (u<aw, PageStore>)jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators().f(key));
  }

  @Override
  public final void restoreOperator(final PageStore oper, Bundle bundle) {
    // Reads the ids that saveOperator stored under the store's name through BundleOperatorLoader,
    // and passes an EmptyListSupplier for the other case.
    oper.setCreatorIds(ae.a(bundle).b(new BundleOperatorLoader(this, oper)).a(
        new EmptyListSupplier()));
  }

  @Override
  public final void restoreRegistry(Bundle bundle) {
    final ad packet = ae.a(bundle).b(new BundleSectionLoader());
    // When BundleSectionLoader yields a Packet, its saved serial and positions rebuild the
    // registry through TraitsCreatorFactory. Otherwise the serial is 0, the same as the
    // constructor's starting value.
    if (packet instanceof as) {
      final Packet p = (Packet)((as)packet).a;
      WebMasterUtils.restoreRegistry(this, p.serial, (bk)aj.b(p.positions).l_().b(
          new TraitsCreatorFactory(this), bl.MODULE$.a()));
    } else {
      WebMasterUtils.restoreRegistry(this, 0, (bk)bl.MODULE$.a(x.MODULE$));
    }
  }

  @Override
  public final void saveOperator(final PageStore oper, Bundle bundle) {
    // Creator ids are gathered into an int array and stored under getName(), so two stores with
    // the same name overwrite each other in one bundle.
    int[] posArray = (int[])((cm)oper.getCreatorIds().b(new CreatorIdGetter(),
        bl.MODULE$.a())).toArray(scala.d.f.MODULE$.d);
    bundle.putIntArray(oper.getName(), posArray);
  }

  @Override
  public final void saveRegistry(Bundle bundle) {
    // Saves a Packet of the current serial and the id of each section operator. For example,
    // serial 5 with operators 3 and 5 gives Packet(5, [3, 5]). WebMasterLookup serializes it and
    // puts it under its sectionKey, where restoreRegistry's BundleSectionLoader reads it.
    int[] posArray = (int[])((cm)WebMasterUtils.sectionOperators(this).b(new OperatorIdGetter(),
        bl.MODULE$.a())).toArray(scala.d.f.MODULE$.d);

    Bundle sectionBundle = WebMasterLookup.MODULE$.packetSerializer.toBundle(
        new Packet(jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial().value, posArray));
    bundle.putBundle(WebMasterLookup.MODULE$.sectionKey, sectionBundle);
  }

  @Override
  public final WebMasterTraits traits() {
    return traitsStore;
  }


  private final WebMasterTraits traitsStore;
  /**
   * This field is reassigned only through its setter, which both resetOperator methods call.
   */
  private u<aw, PageStore> operatorMap;
  /**
   * newCreator increments the counter's value, and saveRegistry writes that value out.
   */
  private IntRef serialCounter;
  private TitleMap homepageStore;
}
