/*
 * Three one-field value types carry navigation requests: OpenNewsSignal holds a FeedItemLink,
 * BrowseUrlSignal a URL string, and ActivateTagSignal a MainIntents.Tab. Each compares equal by
 * its field and reports one element at index 0 through productArity and productElement. Each names
 * itself through productPrefix and hands hashCode, toString and productIterator to
 * scala.e.ak.MODULE$. The three classes differ only in the field's type and name, so keeping them
 * alike means changing all three together.
 */
package jp.co.ixnerex.toaster.navigation;

import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;

import scala.ak;
import scala.ar;
import scala.collection.aw;

public final class NavigationSignals {
    /**
     * The final field is set once in the constructor and may be null. equals treats a null link as
     * equal only to another null link.
     */
    public static final class OpenNewsSignal implements ak, ar {
        final FeedItemLink value;

        public OpenNewsSignal(FeedItemLink value) {
            this.value = value;
        }

        @Override
        public final boolean canEqual(Object that) {
            return that instanceof OpenNewsSignal;
        }

        /**
         * The same instance returns true at once, and anything that is not an OpenNewsSignal gives
         * false. For another OpenNewsSignal, the links are compared with null handled first: two
         * signals with null links are equal, but a null link against a non-null one is not.
         * Because the class is final, other.canEqual(this) is always true when reached, so the
         * result rests on the link comparison alone.
         */
        @Override
        public final boolean equals(Object that) {
            boolean result;
            if (this != that) {
                result = false;
                if (that instanceof OpenNewsSignal) {
                    FeedItemLink own = this.value;
                    OpenNewsSignal other = (OpenNewsSignal)that;
                    if (own == null) {
                        if (other.value == null) {
                            result = true;
                        }
                    } else {
                        if (own.equals(other.value)) {
                            result = true;
                        }
                    }

                    if (result && other.canEqual(this)) {
                        result = true;
                        return result;
                    }
                }

                result = false;
            } else {
                result = true;
            }

            return result;
        }

        @Override
        public final int hashCode() {
            return scala.e.ak.MODULE$.b(this);
        }

        /**
         * An arity of 1 matches the single index that productElement accepts.
         */
        @Override
        public final int productArity() {
            return 1;
        }

        /**
         * Only index 0 is valid, and it returns the link. Any other index, say 1, throws
         * IndexOutOfBoundsException with the message "1".
         */
        @Override
        public final Object productElement(int index) {
            if (0 == index) {
                FeedItemLink element = this.value;
                return element;
            } else {
                throw new IndexOutOfBoundsException(Integer.valueOf(index).toString());
            }
        }

        @Override
        public final aw<Object> productIterator() {
            return scala.e.ak.MODULE$.c(this);
        }

        @Override
        public final String productPrefix() {
            return "OpenNewsSignal";
        }

        @Override
        public final String toString() {
            return scala.e.ak.MODULE$.a(this);
        }
    }

    /**
     * Same shape as OpenNewsSignal, with a URL string as the field. Equality uses String.equals,
     * so URLs that differ only in case or by a trailing slash are different signals.
     */
    public static final class BrowseUrlSignal implements ak, ar {
        final String url;

        public BrowseUrlSignal(String url) {
            this.url = url;
        }

        @Override
        public final boolean canEqual(Object that) {
            return that instanceof BrowseUrlSignal;
        }

        /**
         * The same instance gives true, and a different class gives false. Two null urls give
         * true; otherwise String.equals decides. The canEqual check always passes because the
         * class is final.
         */
        @Override
        public final boolean equals(Object that) {
            boolean result;
            if (this != that) {
                result = false;
                if (that instanceof BrowseUrlSignal) {
                    String own = this.url;
                    BrowseUrlSignal other = (BrowseUrlSignal)that;
                    if (own == null) {
                        if (other.url == null) {
                            result = true;
                        }
                    } else {
                        if (own.equals(other.url)) {
                            result = true;
                        }
                    }

                    if (result && other.canEqual(this)) {
                        result = true;
                        return result;
                    }
                }

                result = false;
            } else {
                result = true;
            }

            return result;
        }

        @Override
        public final int hashCode() {
            return scala.e.ak.MODULE$.b(this);
        }

        @Override
        public final int productArity() {
            return 1;
        }

        @Override
        public final Object productElement(int index) {
            if (0 == index) {
                String element = this.url;
                return element;
            } else {
                throw new IndexOutOfBoundsException(Integer.valueOf(index).toString());
            }
        }

        @Override
        public final aw<Object> productIterator() {
            return scala.e.ak.MODULE$.c(this);
        }

        @Override
        public final String productPrefix() {
            return "BrowseUrlSignal";
        }

        @Override
        public final String toString() {
            return scala.e.ak.MODULE$.a(this);
        }
    }

    /**
     * Holds the tab to activate. Equality goes through MainIntents.Tab.equals on the stored tag,
     * and two null tags count as equal.
     */
    public static final class ActivateTagSignal implements ak, ar {
        final MainIntents.Tab tag;

        public ActivateTagSignal(MainIntents.Tab tag) {
            this.tag = tag;
        }

        @Override
        public final boolean canEqual(Object that) {
            return that instanceof ActivateTagSignal;
        }

        @Override
        public final boolean equals(Object that) {
            boolean result;
            if (this != that) {
                result = false;
                if (that instanceof ActivateTagSignal) {
                    MainIntents.Tab own = this.tag;
                    ActivateTagSignal other = (ActivateTagSignal)that;
                    if (own == null) {
                        if (other.tag == null) {
                            result = true;
                        }
                    } else {
                        if (own.equals(other.tag)) {
                            result = true;
                        }
                    }

                    if (result && other.canEqual(this)) {
                        result = true;
                        return result;
                    }
                }

                result = false;
            } else {
                result = true;
            }

            return result;
        }

        @Override
        public final int hashCode() {
            return scala.e.ak.MODULE$.b(this);
        }

        @Override
        public final int productArity() {
            return 1;
        }

        /**
         * Index 0 returns the tag. Any other index throws IndexOutOfBoundsException carrying that
         * index as its message, so -1 gives "-1".
         */
        @Override
        public final Object productElement(int index) {
            if (0 == index) {
                MainIntents.Tab element = this.tag;
                return element;
            } else {
                throw new IndexOutOfBoundsException(Integer.valueOf(index).toString());
            }
        }

        @Override
        public final aw<Object> productIterator() {
            return scala.e.ak.MODULE$.c(this);
        }

        @Override
        public final String productPrefix() {
            return "ActivateTagSignal";
        }

        @Override
        public final String toString() {
            return scala.e.ak.MODULE$.a(this);
        }
    }
}
