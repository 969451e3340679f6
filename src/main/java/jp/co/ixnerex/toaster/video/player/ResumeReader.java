/*
 * Reads a path's stored position from a ResumeStore, handing the lookup result a supplier that
 * yields 0.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ad;
import scala.e.x;

public abstract class ResumeReader {
    public static int readPosition (ResumeStore cache, String path) {
        ad<Object> found = cache.findPosition(path);
        return x.e(found.a(new ResumeStore.ZeroIntSupplier()));
    }
}
