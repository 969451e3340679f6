/*
 * Builds Android item-click listeners that pass each click's parent, view, position and id to the
 * given action's a method. The class keeps its one instance in MODULE$.
 */
package jp.co.ixnerex.toolbox.listener;

import android.view.View;
import android.widget.AdapterView;

import scala.e.w;
import scala.y;

final public class ListenerFactory
{
    public static ListenerFactory MODULE$ = null;

    static {
        // The instance is created when the class loads, and its constructor stores it in MODULE$.
        new ListenerFactory();
    }

    private ListenerFactory()
    {
        MODULE$ = this;
    }

    public static AdapterView.OnItemClickListener createItemClickListener(y<AdapterView<?>, View, Object, Object, w> action) {
        // The anonymous listener captures this final copy and calls it on every click.
        final y<AdapterView<?>, View, Object, Object, w> actionRef = action;
        return new AdapterView.OnItemClickListener() {
            @Override
            final public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                actionRef.a(parent, view, position, id);
            }
        };
    }
}
