package jp.co.ixnerex.cencplayerlib.offline;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * A device with a removable SD card: getExternalFilesDirs lists the built-in directory and, when
 * set, the card's directory (Robolectric lists the built-in one only).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class SdCardContextShadow extends ShadowContextImpl {
    public static File card;

    @Implementation
    @Override
    protected File[] getExternalFilesDirs(String type) {
        File builtIn = getExternalFilesDir(type);
        return card == null ? new File[] {builtIn} : new File[] {builtIn, card};
    }
}
