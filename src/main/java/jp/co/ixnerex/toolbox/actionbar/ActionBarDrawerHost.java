/*
 * Declares what an activity with a drawer toggle must supply: the toggle inside an ad wrapper, the
 * drawer's open state, and bridges to the superclass onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected. Each nested class is an f whose apply passes one activity event on to the
 * given ActionBarDrawerToggle. Because the interface extends OverlaidFragment, a host also answers
 * whether it overlays a given fragment.
 */
package jp.co.ixnerex.toolbox.actionbar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import scala.ad;
import scala.ar;
import scala.e.f;
import scala.e.w;

/**
 * オフキャンバスヘッダー（ドロワー）に対するイベントのインターフェイス
 */
public interface ActionBarDrawerHost extends OverlaidFragment {
    /**
     * Activityのドロワートグル
     */
    ad<ActionBarDrawerToggle> drawerToggle();

    /**
     * ドロワーの開閉状態
     */
    boolean isDrawerOpen();

    /**
     * ActivityのonPostCreateのsuper呼び出し
     */
    void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onPostCreate(Bundle savedInstanceState);

    /**
     * ActivityのonConfigurationChangedのsuper呼び出し
     */
    void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onConfigurationChanged(Configuration newConfig);

    /**
     * ActivityのonOptionsItemSelectedのsuper呼び出し
     */
    boolean jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onOptionsItemSelected(MenuItem item);

    /**
     * Keeps the MenuItem given at construction. apply returns the toggle's onOptionsItemSelected
     * result, autoboxed to Boolean because the result type parameter is Object.
     */
    final class OptionsItemApply extends f<ActionBarDrawerToggle, Object> implements ar {
        final private MenuItem menuItem;

        public OptionsItemApply(MenuItem menuItem) {
            this.menuItem = menuItem;
        }

        @Override
        final public Object apply(ActionBarDrawerToggle e) {
            return e.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Has no fields, so one instance works for any toggle. apply calls syncState and returns w.a.
     */
    static final class SyncStateApply extends f<ActionBarDrawerToggle, w> implements ar {
        @Override
        final public w apply(ActionBarDrawerToggle e) {
            e.syncState();
            return w.a;
        }
    }

    /**
     * Holds the Configuration passed to the constructor and hands it to the toggle's
     * onConfigurationChanged each time apply runs.
     */
    static final class ConfigChangedApply extends f<ActionBarDrawerToggle, w> implements ar {
        private final Configuration configuration;

        public ConfigChangedApply(Configuration configuration) {
            this.configuration = configuration;
        }

        @Override
        final public w apply(ActionBarDrawerToggle e) {
            e.onConfigurationChanged(configuration);
            return w.a;
        }
    }
}
