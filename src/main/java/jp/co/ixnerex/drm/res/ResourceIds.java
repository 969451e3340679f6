/*
 * Holds fixed integer string resource ids in a nested Strings class: the app name, paired alert
 * titles and messages, and a progress label.
 */
package jp.co.ixnerex.drm.res;

/**
* 埋め込みのリソースID値.
*/
public final class ResourceIds {

	/**
	* 文字列リソースIDの格納.
	*/
	public static final class Strings {

		/**
		* アプリ名のID
		*/
		public static final int app_name = 2131624000;

		/**
		* 文字列定数
		*/
		public static final int wsdrm_typical_alert_aquireLicenseFailureMsg = 2131624803;
		/**
		 * Values are literals, so they change only when edited here.
		 */
		public static final int wsdrm_typical_alert_aquireLicenseFailureTitle = 2131624804;
		public static final int wsdrm_typical_alert_fileNotFound = 2131624805;
		public static final int wsdrm_typical_alert_hdmiOutputForbiddenMsg = 2131624806;
		public static final int wsdrm_typical_alert_hdmiOutputForbiddenTitle = 2131624807;
		public static final int wsdrm_typical_alert_httpStatusCode = 2131624808;
		public static final int wsdrm_typical_alert_loadMetaFailed = 2131624809;
		public static final int wsdrm_typical_alert_netErrOccurred = 2131624810;
		public static final int wsdrm_typical_alert_noNetConnectionMsg = 2131624811;
		public static final int wsdrm_typical_alert_noNetConnectionTitle = 2131624812;
		public static final int wsdrm_typical_alert_titleFile = 2131624813;
		public static final int wsdrm_typical_alert_titleNet = 2131624814;
		public static final int wsdrm_typical_progress_waiting = 2131624832;
	}

}
