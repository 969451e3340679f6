/*
 * Declares an activity mixin, extending ActionReceiver.ReceiverHost, whose single method reaches
 * the parent class's onResume.
 */
package jp.co.ixnerex.toaster.storage;

import jp.co.ixnerex.toolbox.intent.ActionReceiver;

public final class StorageListMixins {

    public static interface StorageActivityMixin extends ActionReceiver.ReceiverHost {

        public void jp$co$ixnerex$toaster$general$content$StorageListReceiver$ActivityMixin$$super$onResume();
    }

}
