// Stand-in for ExoPlayer 2.9's RenderersFactory (not served by any registry). The stand-in player
// renders nothing, so the factory carries no renderers.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
