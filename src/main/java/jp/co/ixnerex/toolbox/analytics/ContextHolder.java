/*
 * Holds the Context whose resources ResourceLookup reads string names from.
 */
package jp.co.ixnerex.toolbox.analytics;

import android.content.Context;

public final class ContextHolder
{
    final Context context;

    public ContextHolder(Context _context)
    {
        this.context = _context;
    }
}
