/*
 * Continues a list click once the activity has been narrowed to a HandlerProvider. It takes the
 * list fragment's current adapter, narrows it to NewsAdapter, maps it through ItemPairMapper to an
 * (adapter, link) pair, and hands that to OpenEntryHandler together with the provider.
 */
package jp.co.ixnerex.toaster.news.refresh;

import jp.co.ixnerex.toaster.controller.ActivityCommands;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ar;
import scala.e.w;

public final class ItemClickHandler extends scala.e.f implements ar {

    private final NewsListFragment fragment;
    /**
     * Row index captured at click time; ItemPairMapper reads it when the adapter is looked up
     * later.
     */
    public final int position;

    public ItemClickHandler(final NewsListFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Object apply(final Object value) {
        final ActivityCommands.HandlerProvider provider = (ActivityCommands.HandlerProvider) value;
        // The adapter is read when this runs, not when the click happened, so a reload in between
        // yields the newer adapter.
        final ValueWrapper adapterWrapper = WrapperFactory.wrap(this.fragment.currentAdapter());
        final scala.d.e adapterType = scala.d.f.MODULE$.a(NewsAdapter.class);
        TypeMarkerFactory.create();
        adapterWrapper
                .castTo(adapterType)
                .a(new ItemPairMapper(ItemClickHandler.this))
                .g(new OpenEntryHandler(provider));
        return w.a;
    }

}
