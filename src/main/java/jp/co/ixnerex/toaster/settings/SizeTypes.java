/*
 * Declares Dimensions, a Section that also reports a width and a size.
 */
package jp.co.ixnerex.toaster.settings;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

public final class SizeTypes {
    public interface Dimensions extends Section {
        int getWidth();
        int size();
    }
}
