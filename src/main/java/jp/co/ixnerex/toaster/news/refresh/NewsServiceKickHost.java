/*
 * Methods an activity provides so NewsServiceKicker can keep its kicked flag and state key and
 * invoke the activity's own base lifecycle methods.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.os.Bundle;

public interface NewsServiceKickHost {

    public String stateKey();

    public boolean isKicked();

    public void setKicked(boolean v);

    public void superOnPostCreate(Bundle savedInstanceState);

    public void superOnRestoreInstanceState(Bundle savedInstanceState);

    public void superOnSaveInstanceState(Bundle outState);

    public void setStateKey(String key);

}
