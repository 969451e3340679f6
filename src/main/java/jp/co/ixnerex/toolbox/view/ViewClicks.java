/*
 * Turns a no-argument action into a View.OnClickListener. toClickListener wraps the action in a
 * one-argument function that ignores its argument, and ClickListenerAdapter calls that function
 * with the clicked view on each click.
 */
package jp.co.ixnerex.toolbox.view;

import android.view.View;

import scala.Function0;
import scala.Function1;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ViewClicks {
  public static ViewClicks MODULE$ = null;

  static {
    new ViewClicks();
  }

  private ViewClicks() {
    MODULE$ = this;
  }

  public static View.OnClickListener toClickListener(final Function0<BoxedUnit> action) {
    class ActionFunction extends AbstractFunction1 implements Serializable {
      private final Function0 action;

      public ActionFunction(Function0 action0) {
        super();
        action = action0;
      }

      public final Object apply(final Object x) {
        // Unit-specialized Function0 entry point: the action runs once per click and its result is
        // dropped.
        action.apply$mcV$sp();
        return BoxedUnit.UNIT;
      }
    }
    
    return new ClickListenerAdapter(new ActionFunction(action));
  }
  
  public static final class ClickListenerAdapter implements View.OnClickListener {
    private final Function1 action;
    
    public ClickListenerAdapter(Function1 action0) {
      action = action0;
    }
    
    public final void onClick(final View view) {
      action.apply(view);
    }
  }
}
