/*
 * Supplies a sort submenu for an action bar item. No action view is created, so the item always
 * expands into the submenu, which is rebuilt from the sort menu resource each time it is prepared.
 * The sort choice saved in default shared preferences, stored as a menu position, is shown as the
 * checked item.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ActionProvider;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.SubMenu;
import android.view.View;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;

/**
 * チェックボックス付きメニューを提供するアクションプロバイダです。
 */
public class MySortActionProvider extends ActionProvider {

    /**
     * Creates a new instance.
     *
     * @param context A context for accessing resources.
     */
    public MySortActionProvider(Context context) {
        super(context);
    }

    @Override
    public boolean hasSubMenu() {
        // サブメニューを持つことを宣言する
        return true;
    }

    @Override
    public View onCreateActionView() {
        // actionViewClassは無く、常にサブメニューを展開する場合、nullを返す。
        return null;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // サブメニューをクリアする
        subMenu.clear();

        // サブメニューを設定する
        new MenuInflater(getContext()).inflate(AppResources.Menus.offline_sort_provider, subMenu);
        // Makes items without a group id checkable and exclusive, so only one sort choice is shown
        // as checked.
        subMenu.setGroupCheckable(Menu.NONE, true, true);

        // 前回選択されていたサブメニューのチェックをセットする
        Context context = getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int menuIndex =
                preferences.getInt(context.getString(AppResources.StringIds.pref_key_offline_sort_type), 0);
        // The preference holds a position, not an item id; with nothing saved, position 0 is
        // checked.
        subMenu.getItem(menuIndex).setChecked(true);
    }
}
