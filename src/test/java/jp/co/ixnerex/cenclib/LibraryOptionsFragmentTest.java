package jp.co.ixnerex.cenclib;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.Field;

import jp.co.ixnerex.cencplayerlib.offline.ui.OfflineLibraryFragment;
import jp.co.ixnerex.toaster.content.LibrarySectionEntry;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.DirProps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import scala.as;
import scala.collection.bk;

/** P10: the library fragment takes its storage from the library section it was made for. */
@RunWith(RobolectricTestRunner.class)
public class LibraryOptionsFragmentTest {

    private static ContentSource rootedAt(String root) {
        return new ContentSource() {
            @Override public String getRootPath() { return root; }
            @Override public String getPath() { return root; }
            @Override public bk<DirProps.DirProp> getEntries() { return null; }
            @Override public ContentSource snapshot() { return this; }
        };
    }

    private static int storageLocationOf(Fragment fragment) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "library").commitNow();
        Field f = OfflineLibraryFragment.class.getDeclaredField("storageLocation");
        f.setAccessible(true);
        return f.getInt(fragment);
    }

    @Test
    public void sectionOnPrimaryStorageIsInternalAndOnAnotherExternal() throws Exception {
        LibrarySectionEntry primary = new LibrarySectionEntry(
                new as<>(rootedAt(Environment.getExternalStorageDirectory().getPath())));
        assertEquals(OfflineLibraryFragment.StorageLocation.INTERNAL, storageLocationOf(primary.apply()));
        LibrarySectionEntry other = new LibrarySectionEntry(new as<>(rootedAt("/storage/0000-0000")));
        assertEquals(OfflineLibraryFragment.StorageLocation.EXTERNAL, storageLocationOf(other.apply()));
    }
}
