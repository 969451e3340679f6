// Stands for scala.package$ (short-named Scala 2.11 library): the scala package object; a = its IndexedSeq companion.
package scala;

public final class be {
    public static final be MODULE$ = new be();

    /** IndexedSeq (companion) */
    public final IndexedSeqCompanion a = new IndexedSeqCompanion();

    private be() {
    }

    /** scala.collection.IndexedSeq$ as reached through the package object. */
    public static final class IndexedSeqCompanion {
        IndexedSeqCompanion() {
        }

        /** IndexedSeq.apply(elems) */
        public scala.collection.ab<Object> a(scala.collection.bk<?> elems) {
            return scala.collection.immutable.o.from$(elems.elems$());
        }
    }
}
