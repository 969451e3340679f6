/*
 * Wraps a View and looks up descendants by id, passing the found view, which findViewById returns
 * as null when absent, to ValueWrapper.castTo with the caller's type tag.
 */
package jp.co.ixnerex.toolbox.view;

import android.view.View;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.holder.Holder;
import jp.co.ixnerex.toolbox.holder.HolderOps;

import scala.Option;
import scala.d.i;
import scala.runtime.BoxesRunTime;

public final class ViewFinder {

  final View view;

  public ViewFinder(View view0) {
    this.view = view0;
  }


  public final <A extends View> scala.ad<A> findViewById(int id, i<A> tag) {
    ValueWrapper wrapper = WrapperFactory.MODULE$.wrap(view.findViewById(id));
    TypeMarkerFactory.MODULE$.create();
    return wrapper.castTo(tag);
  }

  public final <A extends View> scala.ad<A> findViewByKey(Holder<Object, A> key, i<A> tag) {
    // The value HolderOps.get returns for the key is unboxed to an int id, so it must be an
    // Integer; another boxed type throws ClassCastException.
    ValueWrapper wrapper = WrapperFactory.MODULE$.wrap(view.findViewById(BoxesRunTime.unboxToInt(HolderOps.MODULE$.get(key))));
    TypeMarkerFactory.MODULE$.create();
    return wrapper.castTo(tag);
  }

}
