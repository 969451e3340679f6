// Stand-in for ExoPlayer 2.9's DefaultLoadControl (not served by any registry): the stand-in
// player buffers nothing.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
