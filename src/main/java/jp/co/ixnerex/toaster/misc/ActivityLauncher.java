package jp.co.ixnerex.toaster.misc;

import android.app.Activity;
import android.content.Context;

import jp.co.ixnerex.toolbox.intent.IntentStarter;
import jp.co.ixnerex.toolbox.intent.Intents;

/**
 * アクティビティの起動インテントを構成する<br>
 * <br>
 * 本クラスはアクティビティの起動インテントを構成し、実際に起動するための {@link IntentStarter} を構成します。<br>
 */
public class ActivityLauncher {
    public final Class<? extends Activity> activityClass;

    public ActivityLauncher(final Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    /**
     * このインスタンスが対応するアクティビティを起動するための {@link IntentStarter} を構成します。<br>
     *
     * @param context 起動元のコンテキスト
     * @return 対応したアクティビティを起動するための {@link IntentStarter}
     */
    public final IntentStarter createLauncher(final Context context) {
        return Intents.createFor(activityClass, context);
    }

    /**
     * このインスタンスが対応するアクティビティを直ちに起動します。<br>
     *
     * @param context 起動元のコンテキスト
     */
    public final void launch(final Context context) {
        Intents.createFor(activityClass, context).start(context);
    }
}
