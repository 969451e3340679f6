/*
 * Maps a valid parsed piece to ae.a of the accepted keys equal to its key, each paired with its
 * decoded value by PairPathMatcher.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ab;
import scala.ae;
import scala.ar;
import scala.ay;

public final class PairMatchMapper extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        ay p1 = (ay) o;
        if (p1 != null) {
            ay entry = (ay) p1.b();
            if (entry != null) {
                final String key = (String) entry.a();
                final String value = (String) entry.b();

                return ae.a(BrowserLauncher.BrowseUrlKeys.MODULE$.browserPackages
                    .d(new KeyEqualsPredicate(key))
                        .a(new PairPathMatcher(value)));
            }
        }
        // A null piece or null entry ends in ab, the same way ValidPairFilter handles them.
        throw new ab(p1);
    }
}
