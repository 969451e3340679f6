/*
 * Zero-argument function whose apply returns the key of the ResourceLookup it was built with.
 */
package jp.co.ixnerex.toolbox.analytics;

import scala.ar;

public final class KeyThunk extends scala.e.a_2 implements ar
{
    private final ResourceLookup lookup;

    public KeyThunk(ResourceLookup $outer)
    {
        super();
        this.lookup = $outer;
    }

    @Override
    public final Object apply()
    {
        return lookup.key;
    }
}
