/*
 * Renders a source provider as text from a header holding its root path and the entries it lists
 * for the path "(pet)".
 */
package jp.co.ixnerex.toaster.settings;

import scala.aj;
import scala.collection.immutable.an;

public abstract class SourceDescriber {
    public static String describe(final SourceImpls.SourceProvider source) {
        return source.listEntries("(pet)").a(
                (new an(aj.a("PureStorage(%s){\n  ")))
                        .format(aj.a((Object) new Object[] {source.getRootPath()})),
                ",\n  ",
                "\n}");
    }
}
