// Stand-in for ExoPlayer 2.9's DefaultRenderersFactory (not served by any registry): no renderers,
// no decoding.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    protected final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
