/*
 * Turns a play limit into localized license status text. buildLines classifies the limit by its
 * time window state and play count state, picks one or two resource strings from them, and join
 * concatenates those with a caller-chosen separator. A null limit yields the not-acquired line.
 */
package jp.co.ixnerex.drm.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;

import jp.co.ixnerex.drm.android.rights.PlayLimit;
import jp.co.ixnerex.drm.android.rights.PlayLimit.CountState;
import jp.co.ixnerex.drm.android.rights.PlayLimit.TimeState;
import jp.co.ixnerex.drm.ui.AppResources.StringResources;

public final class LicenseMessages {
    final Context context;
    
    public LicenseMessages(Context context) {
        this.context = context;
    }
    
    private Iterable<String> buildLines(final PlayLimit playLimit) {
        if (null == playLimit) {
            return toList(getString(StringResources.wsdrm_typical_licenseNotAcquired));
        }
        
        final TimeState timeState = playLimit.window.getState();
        final CountState countState = playLimit.getCountState();
        
        // Local class so the helpers can use the captured states and limit without passing them as
        // parameters.
        final class LicenseSummary {
            private String expiryText() {
                switch (timeState) {
                case AFTER_END:
                    return getString(StringResources.wsdrm_typical_licenseExpired);
                    
                case BEFORE_START:
                    return getString(StringResources.wsdrm_typical_licenseBefore);
                    
                case INSIDE:
                    // Only the INSIDE state formats the window end, as separate locale date and
                    // time strings.
                    Date expiry = playLimit.window.getEnd();
                    return context.getString(StringResources.wsdrm_typical_licenseUntil,
                            DateFormat.getDateFormat(context).format(expiry),
                            DateFormat.getTimeFormat(context).format(expiry));
                    
                default:
                    return null;
                }
            }
            
            private String countText() {
                switch (countState) {
                case NO_MORE:
                    return getString(StringResources.wsdrm_typical_licenseRemainingCount0);
                    
                case REMAINING:
                    return context.getString(StringResources.wsdrm_typical_licenseRemainingCountN,
                            playLimit.count);
                    
                default:
                    return null;
                }
            }
            
            /**
             * Rules apply in order: both unlimited gives the never-expire line; one unlimited
             * dimension gives only the other's text; then an ended window or used-up count gives
             * not-effective; otherwise both texts. Example: window INSIDE with count REMAINING at
             * 3 yields the until line and the remaining-3 line; time UNLIMITED with NO_MORE
             * returns early with only the remaining-zero line.
             */
            final Iterable<String> lines() {
                if (TimeState.UNLIMITED == timeState && CountState.UNLIMITED == countState) {
                    return toList(getString(StringResources.wsdrm_typical_licenseNeverExpire));
                }
                if (TimeState.UNLIMITED == timeState) {
                    return toList(countText());
                }
                if (CountState.UNLIMITED == countState) {
                    return toList(expiryText());
                }
                if (TimeState.AFTER_END == timeState || CountState.NO_MORE == countState) {
                    return toList(getString(StringResources.wsdrm_typical_licenseNotEffective));
                }
                return toList(expiryText(), countText());
            }
        }
        
        return new LicenseSummary().lines();
    }
    
    /**
     * Copies the arguments into a new list in argument order.
     */
    static Iterable<String> toList(String... array) {
        ArrayList<String> list = new ArrayList<String>();
        for (String value : array) {
            list.add(value);
        }
        return list;
    }
    
    final String getString(int resId) {
        return context.getString(resId);
    }
    
    public final String join(String separator, PlayLimit playLimit) {
        return TextUtils.join(separator, buildLines(playLimit));
    }
    
}
