/*
 * Turns a drawer element into whatever ae.a builds from its resolveIcon() result.
 * Navigator.rebuildEntries uses it to derive the sections the pager shows.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import scala.ae;
import scala.ar;
import scala.e.f;

public final class EntryIdMapper extends f<DrawerListElement, Object> implements ar {
    public EntryIdMapper() {}

    @Override
    public Object apply(DrawerListElement element) {
        return ae.a(element.resolveIcon());
    }
}
