/*
 * Exposes generated resource ids from R as grouped constants for the UI code in this package. Each
 * nested class copies its ids in a static block, so the values are read from R when that nested
 * class is first used and stay fixed afterwards. SslErrorInfo, SslWarningDialog and
 * LicenseMessages read their layouts, view ids and strings through these groups.
 */
package jp.co.ixnerex.drm.ui;

import jp.co.ixnerex.toaster.R;

public final class AppResources {
    /**
     * Layouts inflated by SslErrorInfo: the warning body, and one row per SSL problem listed
     * inside it.
     */
    public static final class LayoutResources {
        public static final int wsdrm_typical_ssl_warning;
        public static final int wsdrm_typical_ssl_warning_item;
        
        static {
            wsdrm_typical_ssl_warning = R.layout.wsdrm_typical_ssl_warning;
            wsdrm_typical_ssl_warning_item = R.layout.wsdrm_typical_ssl_warning_item;
        }
    }
    
    /**
     * View ids inside those layouts: the placeholder receives the rows, warning_text is the text
     * view of each row, and message2 shows the closing message that may name the host.
     */
    public static final class IdResources {
        public static final int wsdrm_typical_message2;
        public static final int wsdrm_typical_placeholder;
        public static final int wsdrm_typical_warning_text;
        
        static {
            wsdrm_typical_message2 = R.id.wsdrm_typical_message2;
            wsdrm_typical_placeholder = R.id.wsdrm_typical_placeholder;
            wsdrm_typical_warning_text = R.id.wsdrm_typical_warning_text;
        }
    }
    
    /**
     * String ids; several are format strings whose arguments come from the callers noted below.
     */
    public static final class StringResources {
        public static final int app_name;
        
        /**
         * Security warning texts used by SslWarningDialog and SslErrorInfo; Message2a is formatted
         * with the host name and placed before Message2.
         */
        public static final int wsdrm_typical_dlgSecurityWarningContinue;
        public static final int wsdrm_typical_dlgSecurityWarningMessage1;
        public static final int wsdrm_typical_dlgSecurityWarningMessage2;
        public static final int wsdrm_typical_dlgSecurityWarningMessage2a;
        public static final int wsdrm_typical_dlgSecurityWarningTitle;
        
        /**
         * License status lines chosen by LicenseMessages; licenseUntil takes a formatted date and
         * a formatted time, licenseRemainingCountN takes the remaining play count.
         */
        public static final int wsdrm_typical_licenseBefore;
        public static final int wsdrm_typical_licenseExpired;
        public static final int wsdrm_typical_licenseNeverExpire;
        public static final int wsdrm_typical_licenseNotAcquired;
        public static final int wsdrm_typical_licenseNotEffective;
        public static final int wsdrm_typical_licenseRemainingCount0;
        public static final int wsdrm_typical_licenseRemainingCountN;
        public static final int wsdrm_typical_licenseUntil;
        
        /**
         * One message per SslError flag checked by SslErrorInfo, plus ssl_unknown for an error
         * with none of those flags.
         */
        public static final int wsdrm_typical_ssl_date_invalid;
        public static final int wsdrm_typical_ssl_expired;
        public static final int wsdrm_typical_ssl_id_mismatch;
        public static final int wsdrm_typical_ssl_invalid;
        public static final int wsdrm_typical_ssl_not_yet_valid;
        public static final int wsdrm_typical_ssl_unknown;
        public static final int wsdrm_typical_ssl_untrusted;
        
        /**
         * Shares its name with the layout id in LayoutResources, but the two belong to different
         * resource types and hold separate values.
         */
        public static final int wsdrm_typical_ssl_warning_item;
        
        public static final int wsdrm_browser_acquiring_rights;
        public static final int wsdrm_browser_acquiring_web_page;
        
        public static final int wsdrm_typical_content_titleCompose;
        public static final int wsdrm_typical_content_titleC_title;
        public static final int wsdrm_typical_content_titleC_split;
        public static final int wsdrm_typical_content_titleC_bitRate;
        
        static {
            app_name = R.string.app_name;
            
            wsdrm_typical_dlgSecurityWarningContinue = R.string.wsdrm_typical_dlgSecurityWarningContinue;
            wsdrm_typical_dlgSecurityWarningMessage1 = R.string.wsdrm_typical_dlgSecurityWarningMessage1;
            wsdrm_typical_dlgSecurityWarningMessage2 = R.string.wsdrm_typical_dlgSecurityWarningMessage2;
            wsdrm_typical_dlgSecurityWarningMessage2a = R.string.wsdrm_typical_dlgSecurityWarningMessage2a;
            wsdrm_typical_dlgSecurityWarningTitle = R.string.wsdrm_typical_dlgSecurityWarningTitle;
            
            wsdrm_typical_licenseBefore = R.string.wsdrm_typical_licenseBefore;
            wsdrm_typical_licenseExpired = R.string.wsdrm_typical_licenseExpired;
            wsdrm_typical_licenseNeverExpire = R.string.wsdrm_typical_licenseNeverExpire;
            wsdrm_typical_licenseNotAcquired = R.string.wsdrm_typical_licenseNotAcquired;
            wsdrm_typical_licenseNotEffective = R.string.wsdrm_typical_licenseNotEffective;
            wsdrm_typical_licenseRemainingCount0 = R.string.wsdrm_typical_licenseRemainingCount0;
            wsdrm_typical_licenseRemainingCountN = R.string.wsdrm_typical_licenseRemainingCountN;
            wsdrm_typical_licenseUntil = R.string.wsdrm_typical_licenseUntil;
            
            wsdrm_typical_ssl_date_invalid = R.string.wsdrm_typical_ssl_date_invalid;
            wsdrm_typical_ssl_expired = R.string.wsdrm_typical_ssl_expired;
            wsdrm_typical_ssl_id_mismatch = R.string.wsdrm_typical_ssl_id_mismatch;
            wsdrm_typical_ssl_invalid = R.string.wsdrm_typical_ssl_invalid;
            wsdrm_typical_ssl_not_yet_valid = R.string.wsdrm_typical_ssl_not_yet_valid;
            wsdrm_typical_ssl_unknown = R.string.wsdrm_typical_ssl_unknown;
            wsdrm_typical_ssl_untrusted = R.string.wsdrm_typical_ssl_untrusted;
            
            wsdrm_typical_ssl_warning_item = R.string.wsdrm_typical_ssl_warning_item;
            
            wsdrm_browser_acquiring_rights = R.string.wsdrm_browser_acquiring_rights;
            wsdrm_browser_acquiring_web_page = R.string.wsdrm_browser_acquiring_web_page;
            
            wsdrm_typical_content_titleCompose = R.string.wsdrm_typical_content_titleCompose;
            wsdrm_typical_content_titleC_title = R.string.wsdrm_typical_content_titleC_title;
            wsdrm_typical_content_titleC_split = R.string.wsdrm_typical_content_titleC_split;
            wsdrm_typical_content_titleC_bitRate = R.string.wsdrm_typical_content_titleC_bitRate;
        }
    }
    
}
