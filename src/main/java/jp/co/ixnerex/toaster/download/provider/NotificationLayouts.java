/*
 * Value holders describing a notification layout: its layout resource and the ids of the views
 * that DownloadNotifier fills in it.
 */
package jp.co.ixnerex.toaster.download.provider;

public final class NotificationLayouts {
    public static final class LayoutSpec {
        /**
         * Layout resource inflated into RemoteViews.
         */
        final int layoutId;
        final ViewIds views;

        public LayoutSpec(int layoutId, ViewIds views) {
            this.layoutId = layoutId;
            this.views = views;
        }
    }

    public static final class ViewIds {
        final int iconId;
        final int descriptionId;
        final int progressBarId;
        final int percentTextId;
        final int progressFrameId;
        final int sizeTextId;
        final int statusTextId;
        final int titleId;

        /**
         * All eight arguments are ints passed by position, so swapping two still compiles but
         * fills the wrong views. Both callers in NotificationLayoutProvider follow this order.
         */
        public ViewIds(int iconId, int descriptionId,
                       int progressBarId, int percentTextId, int progressFrameId,
                       int sizeTextId, int statusTextId, int titleId) {
            this.iconId = iconId;
            this.descriptionId = descriptionId;
            this.progressBarId = progressBarId;
            this.percentTextId = percentTextId;
            this.progressFrameId = progressFrameId;
            this.sizeTextId = sizeTextId;
            this.statusTextId = statusTextId;
            this.titleId = titleId;
        }
    }
}
