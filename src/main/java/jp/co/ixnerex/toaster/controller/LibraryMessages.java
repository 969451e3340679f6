/*
 * Names library broadcasts. toString yields the configured intentActionPrefix, then library., then
 * the constant name; for example, prefix x. gives x.library.DOWNLOAD_COMPLETE.
 */
package jp.co.ixnerex.toaster.controller;

import jp.co.ixnerex.toaster.settings.TraitsHolder;

public final class LibraryMessages {


    public enum LibraryMessage {
        DOWNLOAD_COMPLETE,
        ;

        @Override
        public final String toString() {
            return TraitsHolder.Traits.instance.intentActionPrefix + "library." + name();
        }


    }

}
