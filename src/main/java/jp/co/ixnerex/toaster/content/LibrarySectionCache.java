/*
 * Keeps a map from string pairs to LibrarySectionEntry objects in the MODULE$ singleton. On every
 * call, getOrCreateSection builds a new entry from a snapshot of the ContentSource. It hands that
 * entry to SectionStorer to be recorded under the key and returns what Tapper.tap gives back.
 * SectionLoader defers that call until it is applied.
 */
package jp.co.ixnerex.toaster.content;

import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toolbox.functional.Tapper;

import scala.ai;
import scala.aj;
import scala.ar;
import scala.as;
import scala.ay;

public final class LibrarySectionCache {

    public static LibrarySectionCache MODULE$ = null;
    static {
        new LibrarySectionCache();
    }

    private LibrarySectionCache() {
        MODULE$ = this;
        sections = (scala.collection.immutable.u) aj.MODULE$.a.a(scala.collection.immutable.x.MODULE$);
    }

    public static final class SectionLoader extends scala.e.a_2 implements ar {
        private final ContentSource source;
        private final ay key;

        public SectionLoader(final ContentSource source, final ay key) {
            this.source = source;
            this.key = key;
        }

        @Override
        public final Object apply() {
            return getOrCreateSection(source, key);
        }
    }

    public static LibrarySectionEntry getOrCreateSection(final ContentSource source, final ay key) {
        return Tapper.tap(new LibrarySectionEntry(new as<ContentSource>(source.snapshot())),
                new SectionStorer(key));
    }

    private static final class SectionStorer extends scala.e.f implements ar {
        private final ay key;

        public SectionStorer(final ay key) {
            this.key = key;
        }

        @Override
        public final Object apply(final Object section) {
            final LibrarySectionCache cache = LibrarySectionCache.MODULE$;
            final scala.collection.immutable.u sections = cache.sections;
            // Reads the current sections, derives a new value from them and the key-entry pair,
            // and assigns that back to the singleton's field.
            cache.sections = sections.c(ai.d.a(aj.c(key), (LibrarySectionEntry) section));

            return scala.e.w.a;
        }
    }

    public scala.collection.immutable.u<ay<String, String>, LibrarySectionEntry> sections;
}
