/*
 * Lets a paging view keep horizontal drags away from its parent. onTouch wraps the touched view,
 * casts it with a ViewPager tag and chains IsPreIcs, AdapterFunction and then TouchHandler.
 * TouchHandler keeps startX across the events of one gesture and calls
 * requestDisallowInterceptTouchEvent on the view's parent. onTouch returns false, so the listener
 * does not consume the event and the view still handles it.
 */
package jp.co.ixnerex.toolbox.view;

import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Serializable;
import scala.Some;
import scala.math.package$;
import scala.reflect.ClassTag;
import scala.reflect.ClassTag$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class PagingTouchListener implements View.OnTouchListener {
  /**
   * Drag distance in pixels that a move must exceed before it claims the gesture.
   */
  final int slop;
  /**
   * Raw X of the last ACTION_DOWN, reset to 0 on UP or CANCEL; shared by every event passed to
   * this instance, so it tracks one gesture at a time.
   */
  float startX;

  public PagingTouchListener(int slop) {
    this.slop = slop;
  }

  // Before API 14, keeps the parent from taking over drags on a ViewPager that has more than one page.
  public final boolean onTouch(final View view, final MotionEvent event) {
    ValueWrapper wrapper = WrapperFactory.MODULE$.wrap(view);
    scala.d.e pagerTag = scala.d.f.MODULE$.a(ViewPager.class);
    TypeMarkerFactory.MODULE$.create();
    wrapper.castTo(pagerTag).d(new IsPreIcs()).d(new AdapterFunction()).c(new TouchHandler(this, view, event));
    return false;
  }

  public static final class IsPreIcs extends scala.e.f implements Serializable {
    public final Object apply(final Object x) {
      // Ignores its argument; only the running platform level matters.
      return Build.VERSION.SDK_INT < 14;
    }
  }

  public static final class AdapterFunction extends scala.e.f implements Serializable {
    public final Object apply(final Object pager) {
      Option$ options = Option$.MODULE$;
      // Option(adapter) is None for a null adapter, so exists gives false and a pager without an
      // adapter is skipped.
      return options.apply(ViewPager.class.cast(pager).getAdapter()).exists(new PagerAdapterHasPages());
    }
  }

  public static final class PagerAdapterHasPages extends scala.e.f implements Serializable {
    public final Object apply(final Object pagerAdapter) {
      // Strictly more than one page: a count of 1 gives false.
      return 1 < PagerAdapter.class.cast(pagerAdapter).getCount();
    }
  }

  public static final class TouchHandler extends scala.e.f implements Serializable {
    private final PagingTouchListener listener;
    public final View view;
    private final MotionEvent event;

    public TouchHandler(PagingTouchListener listener0, View view, MotionEvent event) {
      super();
      listener = listener0;
      this.view = view;
      this.event = event;
    }
    public final Object apply(final Object x) {
      PagingTouchListener _self = this.listener;
      MotionEvent _event = this.event;
      Option result;
      // Masking strips the pointer index, so actions such as ACTION_POINTER_DOWN keep their own
      // code and fall to default.
      switch (MotionEventCompat.getActionMasked(_event)) {
        case MotionEvent.ACTION_DOWN:
          // Down claims the gesture at once, so the parent cannot intercept before the slop test
          // runs.
          _self.startX = _event.getRawX();
          result = new Some(true);
          break;
        case MotionEvent.ACTION_MOVE:
          // Raw screen coordinates keep the reference fixed while the view moves. Example: slop
          // 16, startX 100, rawX 80 gives 20 > 16, so Some(true); rawX 90 gives 10, so nothing is
          // sent; a distance equal to the slop does not count.
          if (_self.slop < package$.MODULE$.abs(_self.startX - _event.getRawX())) {
            result = new Some(true);
          } else {
            result = None$.MODULE$;
          }
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          // Release hands interception back to the parent by sending false.
          _self.startX = 0;
          result = new Some(false);
          break;
        default:
          result = None$.MODULE$;
      }
      // foreach runs DisallowInterceptAction only for Some, so None leaves the parent's current
      // setting unchanged.
      result.foreach(new DisallowInterceptAction(this));
      return BoxedUnit.UNIT;
    }

    public static final class DisallowInterceptAction extends scala.e.f implements Serializable {
      private final TouchHandler self;

      public DisallowInterceptAction(TouchHandler self0) {
        super();
        self = self0;
      }
      public final Object apply(final Object x) {
        boolean value = BoxesRunTime.unboxToBoolean(x);
        self.view.getParent().requestDisallowInterceptTouchEvent(value);
        return BoxedUnit.UNIT;
      }
    }
  }

}
