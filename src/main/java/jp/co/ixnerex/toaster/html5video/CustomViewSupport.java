/*
 * Links one shown custom view to its host activity and to the WebChromeClient callback that must
 * hear when the view is hidden. createSession wraps that callback in a OnceCallback and keeps the
 * activity only through a weak reference. The session's hideCallback first drops the activity
 * reference and then runs the OnceCallback. Other classes in the package read activityRef to tell
 * whether a session is still live, and call takeActivity to claim the activity for tear-down.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebChromeClient;

import java.lang.ref.WeakReference;

import scala.ad;
import scala.ae;
import scala.ar;
import scala.e.w;

public final class CustomViewSupport {
  public static final class CustomViewSession {
    public final OnceCallback onceCallback;
    /**
     * Not final and visible to the package: takeActivity swaps it for an empty reference, and
     * HasActiveViewPredicate treats a null referent as an ended session.
     */
    WeakReference<FragmentActivity> activityRef;

    /**
     * Passed to Html5VideoDialog as its dismiss callback, so dismissing the video dialog ends this
     * session.
     */
    final scala.h<w> hideCallback;

    public CustomViewSession(OnceCallback onceCallback, WeakReference<FragmentActivity> activityRef) {
      this.onceCallback = onceCallback;
      this.activityRef = activityRef;

      // Each call clears the activity reference first, then runs the OnceCallback. A session that
      // is being hidden therefore already reads as inactive before onCustomViewHidden runs.
      final class HideAction extends scala.e.d implements ar {
        @Override
        public final Object apply() {
          apply$mcV$sp();
          return w.a;
        }

        @Override
        public final void apply$mcV$sp() {
          takeActivity();
          CustomViewSession.this.onceCallback.apply$mcV$sp();
        }
      }

      this.hideCallback = new HideAction();
    }

    // Returns the activity once and drops the reference to it.
    public final ad<FragmentActivity> takeActivity() {
      ad<FragmentActivity> activityOption = ae.a(activityRef.get());
      activityRef = new WeakReference<FragmentActivity>(null);
      return activityOption;
    }
  }

  public static final class CustomViewSessionFactory {
    /**
     * Set by the constructor, which the static initializer runs when the class loads.
     */
    public static CustomViewSessionFactory INSTANCE;

    static {
      new CustomViewSessionFactory();
    }

    public CustomViewSessionFactory() {
      INSTANCE = this;
    }

    public static CustomViewSession createSession(FragmentActivity activity, WebChromeClient.CustomViewCallback callback) {
      // The WebChromeClient callback is reached only through the OnceCallback, so repeated hide
      // paths report onCustomViewHidden at most once.
      OnceCallback closeHandler = new OnceCallback(new CustomViewHiddenCallback(callback));
      return new CustomViewSession(closeHandler, new WeakReference<>(activity));
    }

    private static final class CustomViewHiddenCallback extends scala.e.d implements ar {
      private final WebChromeClient.CustomViewCallback callback;

      CustomViewHiddenCallback(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
      }

      @Override
      public final Object apply() {
        apply$mcV$sp();
        return w.a;
      }

      @Override
      public final void apply$mcV$sp() {
        callback.onCustomViewHidden();
      }
    }
  }

  // Runs the wrapped callback at most once.
  public static final class OnceCallback implements scala.l {
    /**
     * Holds the callback until the first call and is null afterwards.
     */
    private scala.h<w> callback;

    public OnceCallback(scala.h<w> callback) {
      this.callback = callback;
    }

    @Override
    public final Object apply() {
      apply$mcV$sp();
      return w.a;
    }

    @Override
    public final int apply$mcI$sp() {
      return scala.i.b(this);
    }

    @Override
    public final void apply$mcV$sp() {
      // The field is read and nulled before the held callback goes to InvokeCallbackAction. A
      // re-entrant call made from inside that callback already finds the field null.
      ad<scala.h<w>> callbackOption = ae.a(this.callback);
      this.callback = null;
      callbackOption.g(new InvokeCallbackAction());
    }

    @Override
    public final boolean apply$mcZ$sp() {
      return scala.i.a(this);
    }

    @Override
    public final String toString() {
      return "<function0>";
    }

  }
}
