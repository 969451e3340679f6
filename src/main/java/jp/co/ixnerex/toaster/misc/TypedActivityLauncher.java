/*
 * Lets a launcher be declared by activity type: the constructor converts the given type marker to
 * the Class that ActivityLauncher stores.
 */
package jp.co.ixnerex.toaster.misc;

import android.app.Activity;

import scala.aj;

/**
 * {@link jp.co.ixnerex.toaster.misc.ActivityLauncher} の型付け版<br>
 * <br>
 * 本クラスはインテント起動の型パラメータを実行時型のレベルに対応させます。<br>
 *
 * @param <A> 起動するアクティビティの型
 */
public class TypedActivityLauncher<A extends Activity> extends ActivityLauncher {
    public TypedActivityLauncher(final scala.d.e<A> type) {
        super((Class<? extends Activity>) aj.b(type).b());
    }
}
