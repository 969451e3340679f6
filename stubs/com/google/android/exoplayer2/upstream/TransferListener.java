// Stand-in for ExoPlayer 2.9's TransferListener (no registry serves it).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
