/*
 * Hosts an HTML5 video's custom view in a DialogFragment and switches the activity into and out of
 * a fullscreen layout around it. When the fragment is shown as a dialog, its window is stretched
 * to fill the screen. When it is embedded, onActivityCreated hides the content frame and the
 * action bar and shows the video container. dismiss and onDismiss both go through
 * runDismissCallback, which runs the session's hide callback and restores the normal layout. The
 * nested Html5VideoTag singleton holds the tag and container id shared with AddFragmentAction,
 * RemoveFragmentAction and ShowVideoAction.
 */
package jp.co.ixnerex.toaster.html5video;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ae;
import scala.ar;
import scala.e.w;

public class Html5VideoDialog extends DialogFragment {
  /**
   * Read and write access to a fragment tag. RemoveFragmentAction looks up the dialog through this
   * interface.
   */
  static public interface TagHolder {
    String getTag();
    void setTag(String tag);
  }

  static public final class Html5VideoTag implements TagHolder {
    /**
     * Set by the constructor, which the static initializer runs at class load. That constructor
     * also sets the tag to "Html5Video".
     */
    public static Html5VideoTag INSTANCE;

    static {
      new Html5VideoTag();
    }

    public Html5VideoTag() {
      INSTANCE = this;
      String tag = "Html5Video";
      setTag(tag);
    }

    /**
     * Visible to the package so that AddFragmentAction and dismiss can read it directly. The same
     * value names both the fragment and its back-stack entry.
     */
    String tag;

    @Override
    public final String getTag() {
      return tag;
    }

    @Override
    public final void setTag(String v) {
      tag = v;
    }

    /**
     * Id of the view the video fragment is added into. ShowVideoAction inflates the html5_video
     * layout when the activity does not have this view yet.
     */
    final int containerId = R.id.fullscreen_custom_content;

    /**
     * Maps visible to VISIBLE and anything else to GONE. Because GONE is used rather than
     * INVISIBLE, the hidden view takes up no layout space.
     */
    private static void setViewVisibility(final int id, final boolean visible, FragmentActivity activity) {
      View view = activity.findViewById(id);

      // Shows the view when visible, hides it otherwise.
      final class VisibilityAction extends scala.e.f implements ar {
        private final boolean shown;

        VisibilityAction(boolean shown) {
          this.shown = shown;
        }

        @Override
        public final Object apply(Object o) {
          ((View) o).setVisibility(shown ? View.VISIBLE : View.GONE);
          return w.a;
        }
      }

      ae.a(view).g(new VisibilityAction(visible));
    }

    /**
     * ExitFullscreenAction calls this after applyFullscreen(false) so that the content frame, now
     * visible again, gets measured and laid out.
     */
    public static void refreshContentFrame(Activity activity) {
      View contentFrame = activity.findViewById(R.id.content_frame);

      final class RelayoutAction extends scala.e.f implements ar {
        @Override
        public final Object apply(Object o) {
          ((View) o).requestLayout();
          return w.a;
        }
      }

      ae.a(contentFrame).g(new RelayoutAction());
    }

    /**
     * Example: with fullscreen true, the container becomes VISIBLE, the content frame becomes
     * GONE, and ToggleFullscreenAction receives (true, false), which hides the action bar and sets
     * FLAG_FULLSCREEN. With false, all four of these are reversed.
     */
    public final void applyFullscreen(final FragmentActivity activity, boolean fullscreen) {
      boolean contentVisible = !fullscreen;

      setViewVisibility(containerId, fullscreen, activity);
      setViewVisibility(R.id.content_frame, contentVisible, activity);

      ValueWrapper wrapper = WrapperFactory.wrap(activity);
      scala.d.e activityType = scala.d.f.MODULE$.a(AppCompatActivity.class);
      TypeMarkerFactory.create();
      wrapper.castTo(activityType).g(new ToggleFullscreenAction(fullscreen, contentVisible));
    }
  }

  /**
   * The view returned by onCreateView. It is null when the no-argument constructor made this
   * instance, as the framework does when it recreates fragments, and onResume then dismisses the
   * dialog.
   */
  private final View contentView;
  private final scala.h<w> dismissCallback;

  /**
   * Uses NoOpAction so that runDismissCallback always has a callback to run.
   */
  public Html5VideoDialog() {
    this(null, new NoOpAction());
  }

  public Html5VideoDialog(View contentView, scala.h<w> callback) {
    this.contentView = contentView;
    this.dismissCallback = callback;
  }

  @Override
  public int getTheme() {
    super.getTheme();
    return R.style.Theme_Html5VideoDialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // DialogFragment does not show itself as a dialog when it is added into a container, as
    // AddFragmentAction does. In that case the else branch switches the whole activity to
    // fullscreen instead of resizing a dialog window.
    if (getShowsDialog()) {
      Window window = getDialog().getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(params);
    } else {
      Html5VideoTag.INSTANCE.applyFullscreen(getActivity(), true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Returns the view given to the constructor instead of inflating one. The result of the super
    // call is not used.
    return contentView;
  }

  /**
   * The session callback runs first. After that, ExitFullscreenAction restores the layout of the
   * activity the fragment is attached to.
   */
  private void runDismissCallback() {
    dismissCallback.apply$mcV$sp();

    ae.a(getActivity()).
        g(new ExitFullscreenAction());
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    runDismissCallback();
    super.onDismiss(dialog);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Any pause, such as the activity going to the background, ends the video.
    dismiss();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A null view means this instance was built by the no-argument constructor, so there is
    // nothing to show.
    if (contentView == null) {
      dismiss();
    }
  }

  /**
   * Also pops the back-stack entry that AddFragmentAction made, so the next Back press is not
   * spent on it.
   */
  @Override
  public void dismiss() {
    runDismissCallback();
    // An inclusive pop by name removes the entry AddFragmentAction created, together with any
    // entries that sit above it.
    getFragmentManager().popBackStack(Html5VideoTag.INSTANCE.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    super.dismiss();
  }
}
