/*
 * Builds and searches XML elements: map elements keyed by a name attribute, File elements keyed by
 * an id attribute, and string elements that carry a name attribute and a text value. Each create
 * method puts its children or text into a fresh scala.xml.q buffer and returns a scala.xml.f with
 * a null prefix and the tag's single attribute. Each element class sets MODULE$ to the instance
 * its constructor is building, and the first instance comes from its static block.
 * ChildFinder.findChild returns the first node handed to its callback, wrapped in scala.as, or
 * scala.ac.MODULE$ if the callback never runs. MapElement and FileElement each keep a finder, for
 * map/@name and File/@id respectively.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.ai;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.e.ac;
import scala.xml.ad;
import scala.xml.ae;

/**
 * XML 要素の組み立てと検索
 */
public final class SspXmlCodec {
    public static final class MapElement {
        public static MapElement MODULE$;
        final ChildFinder nameMatcher;

        static {
            new MapElement();
        }

        public MapElement() {
            MODULE$ = this;
            nameMatcher = new ChildFinder("map", "@name");
        }

        public static scala.xml.f create(String path, scala.xml.r children) {
            scala.xml.q buffer = new scala.xml.q();
            buffer.g((Object) children);
            return new scala.xml.f(null, "map",
                    new ae("name", path, scala.xml.t.MODULE$),
                    ad.MODULE$,
                    false,
                    buffer);
        }
    }

    public static final class FileElement {
        public static FileElement MODULE$;
        final String tagName;
        final String idAttribute;
        private final ChildFinder idFinder;

        static {
            new FileElement();
        }

        public FileElement() {
            MODULE$ = this;
            tagName = "File";
            idAttribute = "@id";
            // Built from the two fields just assigned, so tagName and idAttribute must be set
            // before this line.
            idFinder = new ChildFinder(tagName, idAttribute);
        }

        public static scala.xml.f create(String id, scala.xml.r children) {
            scala.xml.q buffer = new scala.xml.q();
            buffer.g((Object) children);
            return new scala.xml.f(null, "File",
                    new ae("id", id, scala.xml.t.MODULE$),
                    ad.MODULE$,
                    false,
                    buffer);
        }
    }

    public static final class StringElement {
        public static StringElement MODULE$;
        final String tagName;

        static {
            new StringElement();
        }

        public StringElement() {
            MODULE$ = this;
            tagName = "string";
        }

        /**
         * Reverses create: the first part of the pair comes from the name attribute and the second
         * from the element itself.
         */
        public static ay<String, String> toPair(scala.xml.p elem) {
            return ai.d.a(
                    aj.c(elem.c("@name").F()),
                    elem.F());
        }

        public static scala.xml.f create(String name, String value) {
            scala.xml.q buffer = new scala.xml.q();
            buffer.g(value);
            return new scala.xml.f(null, "string",
                    new ae("name", name, scala.xml.t.MODULE$),
                    ad.MODULE$,
                    false,
                    buffer);
        }

        /**
         * Wraps toPair in function form, for use where a callback over nodes is expected.
         */
        public static final class StringPairMapper extends scala.e.f implements ar {
            @Override public final Object apply(Object arg1) {
                scala.xml.p elem = (scala.xml.p) arg1;
                return toPair(elem);
            }
        }
    }

    public static final class ChildFinder {
        private final String tagName;
        public final String attributeName;

        public ChildFinder(String tagName, String attributeName) {
            this.tagName = tagName;
            this.attributeName = attributeName;
        }

        public final scala.ad<scala.xml.p> findChild(String targetAttributeKey, scala.xml.p from) throws ac {
            // A new marker for each call lets the catch below claim only the ac thrown by this
            // call's callback. An ac from a nested or concurrent findChild carries a different
            // marker and is rethrown.
            final Object marker = new Object();
            try {
                // 下の catch 節がコンパイルできるよう ac を投げうることを示す
                if (false) {
                    throw (ac) null;
                }
                class AttributeMatcher extends scala.e.f implements ar {
                    private final String expected;

                    public AttributeMatcher(String expected) {
                        this.expected = expected;
                    }

                    @Override public final Object apply(Object arg1) {
                        scala.xml.p node = (scala.xml.p) arg1;
                        // Two null texts count as a match, and a null expected key matches only a
                        // null text.
                        String actual = node.c(attributeName).F();
                        return expected == null ? actual == null : expected.equals(actual);
                    }
                }
                // The callback throws on the first node it receives, so the search stops there and
                // no later match is reported.
                from.c(tagName).i(new AttributeMatcher(targetAttributeKey)).a(new scala.e.f() {
                    @Override public final Object apply(Object arg1) {
                        try {
                            throw new ac(marker, new scala.as<>((scala.xml.p) arg1));
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    // 検査例外を宣言せずにそのまま投げ直す
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
                // Reached only when the callback was never invoked.
                return (scala.ad<scala.xml.p>) (scala.ad) scala.ac.MODULE$;
            } catch (ac exc) {
                if (exc.a == marker) {
                    return (scala.ad<scala.xml.p>) exc.b;
                } else {
                    throw exc;
                }
            }
        }
    }
}
