/*
 * Defines a named property with a value and two flags, and an ordered list of such properties that
 * can be searched by name.
 */
package jp.co.ixnerex.toaster.settings;

import java.util.ArrayList;
import java.util.Iterator;

public final class DirProps {
    public static final class DirProp {
        /**
         * Package-visible so that DirPropList.findProp can compare names directly.
         */
        final String name;
        public final String value;
        private final boolean recursive;
        private final boolean hidden;

        /**
         * Properties made this way are neither recursive nor hidden; only the factories below set
         * the flags.
         */
        public DirProp(final String name, final String value) {
            this(name, value, false, false);
        }

        private DirProp(final String name,
                        final String value,
                        final boolean recursive,
                        final boolean hidden) {
            this.name = name;
            this.value = value;
            this.recursive = recursive;
            this.hidden = hidden;
        }

        /**
         * A hidden property is always marked recursive as well.
         */
        public static DirProp newHidden(final String name, final String value) {
            return new DirProp(name, value, true, true);
        }

        public static DirProp newRecursive(final String name, final String value) {
            return new DirProp(name, value, true, false);
        }

        public final String getName() {
            return name;
        }

        public final String getValue() {
            return value;
        }

        public final boolean isRecursive() {
            return recursive;
        }

        public final boolean isHidden() {
            return hidden;
        }

        @Override
        public final String toString() {
            return String.format(
                    "DirProp(%s, %s, %s, %s)",
                    name, value, recursive, hidden);
        }
    }

    /**
     * Keeps properties in insertion order and accepts duplicates, because addProp does no
     * checking.
     */
    public static final class DirPropList implements Iterable<DirProp> {
        private final ArrayList<DirProp> items;

        public DirPropList() {
            items = new ArrayList<DirProp>();
        }

        /**
         * Scans in insertion order and returns the first property whose name equals targetName, or
         * null when none does; a null targetName matches nothing.
         */
        public final DirProp findProp(final String targetName) {
            for (final DirProp prop : items) {
                if (prop.name.equals(targetName)) {
                    return prop;
                }
            }
            return null;
        }

        public final void addProp(final DirProp prop) {
            items.add(prop);
        }

        @Override
        public final Iterator<DirProp> iterator() {
            return items.iterator();
        }
    }
}
