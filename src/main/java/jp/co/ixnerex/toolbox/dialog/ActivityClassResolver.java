package jp.co.ixnerex.toolbox.dialog;

import android.app.Activity;

/** 文字列化された Activity クラス名から {@link Class} を解決する補助クラス。 */
public final class ActivityClassResolver {
    /**
     * 文字列化されたクラス名を {@link Class#forName(String)} で解決する。
     * 
     * <p>
     * {@link Class#forName(String)} で見付からない場合、代替のクラスを返す。
     * 
     * @param activityName 文字列化された Activity クラス名
     * @param elseClass    代替の Activity クラス
     * @return Activity クラス
     */
    @SuppressWarnings("unchecked")
    public static Class<Activity> resolve(final String activityName, final Class<?> elseClass) {
        try {
            // The cast is unchecked, so any class that is found is returned as is. Only a
            // ClassNotFoundException falls back to elseClass.
            return (Class<Activity>) Class.forName(activityName);
        } catch (final ClassNotFoundException ex) {
            return (Class<Activity>) elseClass;
        }
    }
}
