/*
 * Builds one starting intent from system properties and resolves it against the app's own package.
 * It then runs a loop: build the activity with Robolectric, idle the main looper, print the
 * screen's texts by walking its view tree, and render the decor view into a bitmap saved as PNG.
 * Each round takes the intent the screen started as the next one to run. The loop ends when no
 * screen was started, when an implicit intent resolves to nothing, or after the tenth screen.
 */
package jp.co.ixnerex.toaster;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher's part under Robolectric, and no more: starts the activity that the manifest names as
 * MAIN/LAUNCHER, or the one it resolves for the intent given by the system properties
 * {@code action}, {@code data}, {@code extras} (k=v,k=v) and {@code component} (a class name), like
 * {@code am start}; then follows each
 * activity that the started one starts. Each screen's title and visible texts are printed and a PNG
 * of it is written to target/screens. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Without an action property the intent is ACTION_MAIN. Without data it also gets
        // CATEGORY_LAUNCHER, which matches the manifest's launcher entry.
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        String data = System.getProperty("data");
        if (data != null && !data.isEmpty()) intent.setData(Uri.parse(data));
        if (data == null || data.isEmpty()) intent.addCategory(Intent.CATEGORY_LAUNCHER);
        String extras = System.getProperty("extras", "");
        // A missing or empty extras property splits into one empty string, which has no '=' and
        // adds nothing. Each pair splits at its first '=', so "a=1,b=x=y" gives a="1" and b="x=y".
        // A pair starting with '=' has no key and is skipped.
        for (String kv : extras.split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        // Resolution is limited to the app's own package; a component property then names one
        // class inside it.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String component = System.getProperty("component");
        if (component != null) intent.setClassName(intent.getPackage(), component);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no activity resolves " + intent);
        // When several activities match, the first one is used. The explicit component set here is
        // what Class.forName reads in the loop.
        intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        File dir = new File("target/screens");
        dir.mkdirs();
        // At most ten screens are followed, so a screen that keeps starting another cannot run the
        // loop for ever.
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the work the activity posted during setup, so the printed texts and the picture
            // show its result.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen " + n + ": " + type.getName() + " \"" + activity.getTitle() + "\"");
            printTexts(root);
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            writePng(root, png);
            System.out.println("   picture: " + png);
            // The intent this screen started, or null if it started none; null ends the loop.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                // An implicit intent is given the component it resolves to. If nothing resolves,
                // the intent becomes null and the loop stops.
                ResolveInfo next = activity.getPackageManager().resolveActivity(intent, 0);
                intent = next == null ? null : intent.setComponent(new ComponentName(next.activityInfo.packageName, next.activityInfo.name));
            }
        }
    }

    /**
     * Pre-order walk of the tree. A view that is not VISIBLE (INVISIBLE or GONE) is skipped along
     * with its whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // A root that was never laid out has zero size, so 480 by 800 pixels is used instead.
        // Measuring and laying out at exactly that size lets draw paint the whole tree into a
        // bitmap of the same size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
