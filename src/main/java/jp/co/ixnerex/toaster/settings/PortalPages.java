/*
 * Builds the list of portal pages the app offers and filters it against the set of chosen page
 * values. PortalPageSourceFactory picks where the chosen values come from: the resource default
 * list, or on newer platforms a string-set preference with those defaults as the alternative.
 * PortalPageLoader.loadPortalPages reads every page definition listed in resources, converts each
 * one with PortalPageMapper, and filters the list with PageFilter, which uses PageValueMatcher.
 * indexOfHeaviest scans such a list by weight. PortalPage is the immutable value, label and weight
 * triple.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Set;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.intent.resource.AttrIdMapper;
import jp.co.ixnerex.toolbox.intent.resource.ResourcesHolder;
import jp.co.ixnerex.toolbox.intent.resource.ResourcesHolderFactory;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.ar;
import scala.as;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;
import scala.e.af;
import scala.e.aj;
import scala.e.z;

public final class PortalPages {
    /**
     * Base source, where the chosen values are simply the resource defaults. The subclass reads
     * the user's stored selection instead.
     */
    public static class PortalPageSource {
        final Context context;
        
        public PortalPageSource(Context context2) {
            this.context = context2;
        }
        
        public scala.collection.immutable.ac<String> getDefaultPages() {
            // Reads prefPortalPage_defaultValue from resources on every call; nothing is cached.
            return scala.aj.b((Object[]) this.context.getResources().getStringArray(R.array.prefPortalPage_defaultValue)).N_();
        }
    }
    
    public static final class PreferencePortalPageSource extends PortalPageSource {
        public PreferencePortalPageSource(Context context) {
            super(context);
        }
        
        @Override
        public final scala.collection.immutable.ac<String> getDefaultPages() {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            String string = this.context.getString(R.string.preference_key_browser_portals);
            final class BaseDefaultPages extends scala.e.a_2 implements ar {
                @Override
                public final Object apply() {
                    return PreferencePortalPageSource.this.getBaseDefaultPages();
                }
            }
            // With a null default, a missing key yields null here rather than an empty set.
            Set<String> set = defaultSharedPreferences.getStringSet(string, null);
            // A stored set is converted by StringSetConverter, with BaseDefaultPages supplying the
            // resource defaults as the alternative.
            return (scala.collection.immutable.ac) ae.a(set).a(new StringSetConverter()).a(new BaseDefaultPages());
        }
        
        /**
         * Returns the resource defaults from PortalPageSource, bypassing this class's preference
         * lookup.
         */
        public final scala.collection.immutable.ac getBaseDefaultPages() {
            return super.getDefaultPages();
        }
    }
    
    /**
     * Singleton holder: the static initializer constructs one instance, and its constructor stores
     * itself in MODULE$. Every method is static; PortalPageMapper uses MODULE$ only as the
     * logger's object.
     */
    public static final class PortalPageLoader {
        public static PortalPageLoader MODULE$ = null;
        static {
            new PortalPageLoader();
        }
        
        public PortalPageLoader() {
            MODULE$ = this;
        }
        
        // Index of the page with the greatest weight, or -1 when there is none.
        public static int indexOfHeaviest(bk<PortalPage> pageList) {
            // indexRef holds the index that is returned, starting at -1, so the result stays -1 if
            // no page is ever chosen. heaviestRef holds the page chosen last, starting from
            // ac.MODULE$.
            final z indexRef = z.a(-1);
            final af heaviestRef = af.a(ac.MODULE$);
            final class HeaviestIndexFinder extends scala.e.f implements ar {
                private final z indexRef;
                private final af heaviestRef;
                
                @Override
                public final Object apply(Object element) {
                    // Each element pairs a page with its position in the list; a null element
                    // throws ab instead of being skipped.
                    ay pair = (ay) element;
                    if (pair == null) {
                        throw new ab(pair);
                    }
                    else {
                        PortalPage page = (PortalPage) pair.a();
                        int nextIndex = pair.f();
                        // The page becomes the current choice when containsPage accepts it against
                        // the current one, and its position is recorded at the same time.
                        if (PortalPageLoader.containsPage(page, (ad) this.heaviestRef.a)) {
                            this.heaviestRef.a = new as<>(page);
                            this.indexRef.a = nextIndex;
                        }
                        return scala.e.w.a;
                    }
                }
                
                public HeaviestIndexFinder(z indexRef, af heaviestRef) {
                    super();
                    this.indexRef = indexRef;
                    this.heaviestRef = heaviestRef;
                }
            }
            ((scala.collection.cm) pageList.a_(bl.MODULE$.a())).a(new HeaviestIndexFinder(indexRef, heaviestRef));
            return indexRef.a;
        }
        
        public static boolean containsPage(final PortalPage page, ad<PortalPage> options) {
            final class HeavierThanMatcher extends scala.e.f implements ar {
                private final PortalPage page;
                
                @Override
                public final Object apply(Object v1) {
                    PortalPage other = (PortalPage) v1;
                    return PortalPageLoader.isHeavier(this.page, other);
                }
                
                public HeavierThanMatcher(PortalPage page) {
                    super();
                    this.page = page;
                }
            }
            // Runs isHeavier(page, other) on the page held in options through options.f and
            // returns that result.
            return options.f(new HeavierThanMatcher(page));
        }
        
        public static bk<PortalPage> loadPortalPages(Context context) {
            // The chosen page values, taken from the preference or the resource defaults depending
            // on platform level.
            scala.collection.immutable.ac defaultPages = PortalPageSourceFactory.create(context).getDefaultPages();
            Resources resources = context.getResources();
            ResourcesHolder holder = ResourcesHolderFactory.holderOf(resources);
            int portalPageItems = R.array.portalPageItems;
            TypedArray array = holder.resources.obtainTypedArray(portalPageItems);
            // pageIdList is built from the typed array's length using AttrIdMapper over the array,
            // giving one page resource id per entry.
            bk pageIdList = (scala.collection.immutable.j) aj.a(array.length())
                    .b(new AttrIdMapper(array), scala.collection.immutable.k.MODULE$.a());
            // Recycled immediately after the ids are collected, so the typed array must not be
            // read after this point.
            array.recycle();
            final class PageFilter extends scala.e.f implements ar {
                private final scala.collection.immutable.ac defaultPages;
                
                @Override
                public final Object apply(Object element) {
                    PortalPage pageItem = (PortalPage) element;
                    // c applies PageValueMatcher for this page to the chosen values, testing
                    // whether any of them equals the page's value.
                    return defaultPages.c(new PageValueMatcher(pageItem));
                }
                
                public PageFilter(scala.collection.immutable.ac defaultPages) {
                    super();
                    this.defaultPages = defaultPages;
                }
            }
            // Each id becomes a PortalPage through PortalPageMapper, and the resulting list is
            // then filtered with PageFilter against the chosen values.
            return (bk) ((bk) pageIdList.b(new PortalPageMapper(resources), bl.MODULE$.a())).h(new PageFilter(defaultPages));
        }
        
        public static boolean isHeavier(PortalPage left, PortalPage right) {
            // The comparison is strict: equal weights, such as 2.0 and 2.0, are not heavier in
            // either direction, while 2.5 against 2.0 is.
            return left.weight > right.weight;
        }
    }
    
    public static final class PortalPageSourceFactory {
        public static PortalPageSourceFactory MODULE$ = null;
        static {
            new PortalPageSourceFactory();
        }
        
        public PortalPageSourceFactory() {
            MODULE$ = this;
        }
        
        // Below API 11 the string-set preference is not available, so only the defaults are used.
        public static PortalPageSource create(Context context) {
            if (Build.VERSION.SDK_INT < 11) {
                return new PortalPageSource(context);
            }
            else {
                return new PreferencePortalPageSource(context);
            }
        }
    }
    
    public static final class PortalPage {
        public final String value;
        public final String label;
        /**
         * Package-private and read only by isHeavier in this file; PortalPageMapper sets it to 0
         * when the resource array has no third item.
         */
        final float weight;
        
        public PortalPage(String value2, String label2, float weight2) {
            this.value = value2;
            this.label = label2;
            this.weight = weight2;
        }
    }
}
