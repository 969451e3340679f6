/*
 * Builds the content sources and gathers their properties. loadSources refreshes Storage, takes
 * the volumes from a StorageLocator and hands them to VideoScanner. collectDirProps gives
 * PropsCollector to the sources collection. Its apply takes one ContentSource and passes that
 * source's entries to PropAdder, which adds each DirProp to one shared DirPropList.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;

import jp.co.ixnerex.drm.android.os.Storage;
import scala.ar;
import scala.collection.bk;

public final class SourceLoader {
    public static SourceLoader MODULE$ = null;

    static {
        new SourceLoader();
    }

    /**
     * Only refreshes Storage; no sources are built here.
     */
    public static void initDrm(final Context context) {
        Storage.refresh(context);
    }

    public static bk<ContentSource> loadSources(final Context context) {
        Storage.refresh(context);

        final StorageLocator locator = new StorageLocator(context);
        final bk<SourceImpls.SourceProvider> providers = locator.getVolumes();
        final VideoScanner scanner = VideoScanner.MODULE$;
        return scanner.scanVideoSources(providers, context);
    }

    /**
     * Reading each source's entries makes every LazySource list its entries now; properties with
     * duplicate names are all added.
     */
    public static DirProps.DirPropList collectDirProps(
            final bk<ContentSource> sources) {
        final DirProps.DirPropList props = new DirProps.DirPropList();

        final PropsCollector collector = new PropsCollector(props);
        sources.a(collector);

        return props;
    }

    public static final class PropsCollector extends scala.e.f implements ar {
        public final DirProps.DirPropList props;

        public PropsCollector(final DirProps.DirPropList props) {
            this.props = props;
        }

        public static final class PropAdder extends scala.e.f implements ar {
            private final PropsCollector collector;

            public PropAdder(final PropsCollector collector) {
                this.collector = collector;
            }

            @Override
            public final Object apply(final Object o) {
                final DirProps.DirProp prop = (DirProps.DirProp) o;
                // Every adder writes into the collector's list, so properties from all sources end
                // up in one DirPropList.
                collector.props.addProp(prop);
                return scala.e.w.a;
            }
        }

        @Override
        public final Object apply(final Object o) {
            // getEntries on a LazySource triggers its one-time listing here.
            final ContentSource source = (ContentSource) o;
            source.getEntries().a(new PropAdder(this));
            return scala.e.w.a;
        }
    }

    private SourceLoader() {
        MODULE$ = this;
    }
}
