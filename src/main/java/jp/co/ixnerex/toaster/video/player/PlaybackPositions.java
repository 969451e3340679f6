/*
 * Models saved playback positions as EntryValue records of serial, position and timestamp, plus
 * helpers for keeping a keyed collection of them bounded. EntryValueCodec writes a record as a
 * string with a ", " separator and parses such strings back. EntryCache holds a capacity of 100, a
 * trim batch of 10 and a start time, and its filters work on entries whose b() is an EntryValue.
 * positionBelow keeps records past a position, and buildTrimFilter derives that position from how
 * far the collection exceeds its capacity. ExpiredValueFunction maps records newer than a cutoff
 * to their positions, and PreviousSerialFunction turns a serial into a positionBelow filter.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ac;
import scala.ad;
import scala.aj;
import scala.ak;
import scala.ar;
import scala.as;
import scala.ay;
import scala.collection.aw;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.cm;
import scala.collection.immutable.an;
import scala.e.x;

public final class PlaybackPositions {
    public interface EntrySource {
        public abstract EntryValue newEntry (int packetNo);
        public abstract int nextSerial ();
    }

    public final static class EntryCache {
        final int capacity;
        final int trimBatch;
        final ad<Object> startTime;
        public EntryCache (ad<Object> startTime) {
            this.capacity = 100;
            this.startTime = startTime;
            this.trimBatch = 10;
        }
        // Accepts the entries whose position is greater than the given one.
        public static scala.n<ay<String, EntryValue>, Object> positionBelow (final int position) {
            final class PositionFilter extends scala.e.f implements ar {
                public Object apply (Object arg) {
                    // The comparison is strict: position 30 keeps an entry at 31 and drops one at
                    // 30. The entry's b() must hold an EntryValue, or the cast throws
                    // ClassCastException.
                    ay entry = (ay)arg;
                    return position < ((EntryValue)entry.b()).position;
                }
            }
            return new PositionFilter();
        }
        static scala.n<ay<String, EntryValue>, Object> buildTrimFilter (bk<ay<String, EntryValue>> entries, int capacity) {
            // Gives the number of entries over capacity: 105 entries with capacity 100 give 5, and
            // 100 or fewer give zero or less.
            final int deleteCount = entries.g() - capacity;
            // With nothing over capacity the filter keeps every entry, so callers need no separate
            // size check.
            if (deleteCount <= 0) {
                final class AcceptAll extends scala.e.f implements ar {
                    public Object apply (Object arg) {
                        return Boolean.TRUE;
                    }
                }
                return new AcceptAll();
            }
            final class PositionExtractor extends scala.e.f implements ar {
                public Object apply (Object arg) {
                    return ((EntryValue)((ay)arg).b()).position;
                }
            }
            bk positions = (bk)entries.b(new PositionExtractor(), bl.MODULE$.a());
            scala.c.o.f sorter = scala.c.o.f.MODULE$;
            bk sortedPositions = CacheFactory.dropFirst(positions, deleteCount, sorter);
            // dropFirst gets deleteCount (5 in the example above) and the ordering from
            // scala.c.o.f.MODULE$. The value read from its result through E and x.e becomes the
            // threshold, and the returned filter accepts only entries whose position is above it.
            int maxDeletedPosition = x.e(sortedPositions.E());

            return positionBelow(maxDeletedPosition);
        }

        /**
         * Two-argument int function: the boxed apply passes both arguments through x.e and
         * delegates to the int form, so both forms return the same scala.e.aj.b result.
         */
        public final static class IntReduceFunction
                extends scala.e.n implements ar {
            public Object apply (Object first, Object second) {
                return apply$mcIII$sp(x.e(first), x.e(second));
            }
            public int apply$mcIII$sp (int first, int second) {
                return scala.e.aj.b(first, second);
            }
        }

        /**
         * Partial function over keyed entries, defined only where the EntryValue timestamp is
         * strictly after cutoff, and there it yields the boxed position. isDefinedAt and
         * applyOrElse test the same condition and must stay in step. Example: cutoff 1000 covers
         * timestamp 1001, while timestamp 1000 goes to the fallback.
         */
        public final static class ExpiredValueFunction
                extends scala.e.r implements ar {
            private final long cutoff;
            public ExpiredValueFunction (long cutoff) {
                this.cutoff = cutoff;
            }
            public Object applyOrElse (Object arg, scala.n fallback) {
                ay item = (ay)arg;
                if (cutoff < ((EntryValue)item.b()).timestamp) {
                    Integer i = Integer.valueOf(((EntryValue)item.b()).position);
                    return i;
                }
                return fallback.apply(item);
            }
            public boolean isDefinedAt (Object arg) {
                ay item = (ay)arg;
                return cutoff < ((EntryValue)item.b()).timestamp;
            }
        }

        /**
         * Turns a boxed serial into positionBelow(serial - 1), which accepts positions equal to or
         * above the serial. Serial 5 gives a filter that keeps 5 and up but drops 4.
         */
        public final static class PreviousSerialFunction
                extends scala.e.f implements ar {
            private final EntryCache cache;
            public PreviousSerialFunction (EntryCache cache) {
                this.cache = cache;
            }
            public Object apply (Object arg) {
                int serial = x.e(arg);
                return EntryCache.positionBelow(serial - 1);
            }
        }
    }

    /**
     * Immutable record with value equality over all three fields. productArity, productElement and
     * productPrefix describe those fields in declaration order, and productIterator and toString
     * hand this instance to scala.e.ak.
     */
    public final static class EntryValue implements ak, ar {
        final int serial;
        final int position;
        final long timestamp;

        public EntryValue (int serial, int position, long timestamp) {
            this.serial = serial;
            this.position = position;
            this.timestamp = timestamp;
        }

        public boolean canEqual (Object that) {
            return that instanceof EntryValue;
        }

        public boolean equals (Object that) {
            if (this != that) {
                if (that instanceof EntryValue) {
                    EntryValue se = (EntryValue)that;
                    if (serial == se.serial &&
                        position == se.position &&
                        timestamp == se.timestamp &&
                        se.canEqual(this)) {
                        return true;
                    }
                }
            } else {
                return true;
            }

            return false;
        }

        /**
         * Mixes the same three fields that equals compares, so equal values hash alike; a field
         * added to one must be added to the other.
         */
        public int hashCode () {
            return scala.e.al.a(
                scala.e.al.a(
                scala.e.al.a(
                scala.e.al.a(
                        -889275714, serial), position), scala.e.al.a(timestamp)) ^ 3);
        }

        public int productArity () {
            return 3;
        }

        /**
         * Index 0 is serial, 1 is position and 2 is timestamp, each boxed; any other index,
         * negative included, throws IndexOutOfBoundsException with the index as its message.
         */
        public Object productElement (int index) {
            switch (index) {
            case 0:
                return serial;
            case 1:
                return position;
            case 2:
                return timestamp;
            default:
                throw new IndexOutOfBoundsException(Integer.valueOf(index).toString());
            }
        }

        public aw<Object> productIterator () {
            scala.e.ak.MODULE$.getClass();
            return scala.e.ak.c(this);
        }

        public String productPrefix () {
            return "EntryValue";
        }

        public String toString () {
            scala.e.ak.MODULE$.getClass();
            return scala.e.ak.a(this);
        }
    }

    public final static class EntryValueCodec implements scala.n {
        public static EntryValueCodec MODULE$ = null;
        private final String separator;
        private final scala.g.c.a_2 splitPattern;

        static {
            new EntryValueCodec();
        }

        public EntryValueCodec () {
            MODULE$ = this;
            // separator must be assigned before splitPattern, which is built from it; swapping
            // these two steps would build the pattern from a null separator.
            this.separator= ", ";
            this.splitPattern = new an(
                aj.a(separator)).r();
        }
        public String apply (EntryValue value) {
            return ((cm)bl.MODULE$
                .a(aj.a(new long[]
                    {value.serial, value.position, value.timestamp})))
                .a(separator);
        }
        public ad<EntryValue> parse (String str) {
            String[] parts = splitPattern.a(str);
            ad some = scala.a_2.a(parts);
            if (!some.a()) {
                if (some.b() != null) {
                    // The parts are converted only when every check passes: the first two become
                    // serial and position as ints, and the third becomes timestamp as a long. Any
                    // failed check ends at the return of ac.MODULE$.
                    if (((scala.collection.t)some.b()).e(3) == 0) {
                        String head = (String)((scala.collection.t)some.b()).i(0);
                        String second = (String)((scala.collection.t)some.b()).i(1);
                        String third = (String)((scala.collection.t)some.b()).i(2);
                        EntryValue value = new EntryValue(
                            new an(aj.a(head)).toInt(),
                            new an(aj.a(second)).toInt(),
                            new an(aj.a(third)).toLong());
                        return new as<EntryValue>(value);
                    }
                }
            }
            return (ad)ac.MODULE$;
        }

        public Object apply (Object value) {
            String s = this.apply((EntryValue)value);
            Object o = s;
            return o;
        }

        public void apply$mcVI$sp (int value) {
            scala.o.f(this, value);
        }

        public String toString () {
            return "<function1>";
        }
    }
}
