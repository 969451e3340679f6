/*
 * Forwards a four-argument call a(v1, v2, v3, v4) to the stored action as apply(adapterView,
 * position). The first argument is cast to AdapterView, and the position comes from x.e on the
 * third.
 */
package jp.co.ixnerex.toolbox.listener;

import android.widget.AdapterView;

import scala.ar;
import scala.e.p;
import scala.e.w;
import scala.e.x;
import scala.v;

final public class ItemClickFunction extends p implements ar
{
    private final v action;

    public ItemClickFunction(v action)
    {
        this.action = action;
    }

    @Override
    final public Object a(Object v1, Object v2, Object v3, Object v4)
    {
        AdapterView adapterView = (AdapterView) v1;
        int position = x.e(v3);
        x.f(v4);
        // Only the view and position reach the action. The second argument is ignored.
        action.apply(adapterView, position);
        return w.a;
    }
}
