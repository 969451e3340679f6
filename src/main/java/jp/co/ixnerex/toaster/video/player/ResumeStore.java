/*
 * Contract for storing an integer playback position per path, with lookup, direct read and clear.
 * It also holds a supplier of 0 that ResumeReader passes to the lookup result.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.ad;
import scala.ar;

public interface ResumeStore {
    public void putPosition (String path, int position);
    public ad<Object> findPosition (String path);
    public int getPosition (String path);
    public void clear ();

    public final static class ZeroIntSupplier
            extends scala.e.c implements ar {
        public Object apply () {
            return apply$mcI$sp();
        }
        public int apply$mcI$sp () {
            return 0;
        }
    }
}
