/*
 * A MediaController that keeps the system UI in step with its own visibility for full-screen
 * playback. A lazily created FullScreenViewBase, DefaultSystemUi by default, is attached to the
 * anchor view. It reshows the controller when the system UI appears and lets the system UI hide
 * only while the controller is showing. hide() hides the system UI after the controller.
 * onAttachedToWindow applies immersive settings through a lazily created ImmersiveHelper.
 */
package jp.co.ixnerex.drm.android.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import jp.co.ixnerex.drm.android.player.playback.ImmersiveHelper;
import jp.co.ixnerex.drm.android.player.fullscreen.FullScreenListener;
import jp.co.ixnerex.drm.android.player.fullscreen.FullScreenViewBase;

/**
 * コントローラービュークラスです。
 *
 */
public class ControllerView extends MediaController implements FullScreenListener {

  /**
   * Both fields are created on first use by their getters; read them through the getters, not
   * directly.
   */
  private ImmersiveHelper contentViewFitter;
  private FullScreenViewBase systemUi;

  /**
   * デフォルトのシステムＵＩのテクニカルインプルメンテーションです。
   *
   */
  final class DefaultSystemUi extends FullScreenViewBase {

    /**
     * Bound to the enclosing ControllerView, so the callbacks act on this controller.
     */
    final MediaController controller = ControllerView.this;

    @Override
    public final void onSystemUiVisible() {
      // When the system UI becomes visible, the controller is shown with it.
      controller.show();
    }

    @Override
    public final boolean shouldHideSystemUi() {
      // The system UI may be hidden only while the controller is showing.
      return controller.isShowing();
    }

  }

  /**
   * インスタンスを生成します。
   *
   * @param context コンテキスト
   * @param attrs 属性
   */
  public ControllerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * インスタンスを生成します。
   *
   * @param context コンテキスト
   */
  public ControllerView(final Context context) {
    super(context);
  }

  /**
   * インスタンスを生成します。
   *
   * @param context コンテキスト
   * @param useFastForward 早送り・巻き戻しボタンを表示するかどうか
   */
  public ControllerView(final Context context, final boolean useFastForward) {
    super(context, useFastForward);
  }

  /**
   * 内部で使用するＶｉｅｗ−Ｗｉｔｈ−ＳｙｓｔｅｍＵｉ−Ｌｉｓｔｅｎｅｒ−Ｆｉｔｔｅｒです。
   *
   * @return フィッター
   */
  protected ImmersiveHelper getContentViewFitter() {
    if (this.contentViewFitter == null) {
      this.contentViewFitter = new ImmersiveHelper(this);
    }
    return this.contentViewFitter;
  }

  /**
   * 内部で使用するシステムＵＩの調整部分です。
   *
   * @return システムＵＩの調整部分
   */
  public FullScreenViewBase getSystemUiCooperator() {
    if (this.systemUi == null) {
      this.systemUi = new DefaultSystemUi();
    }
    return this.systemUi;
  }

  @Override
  public void hide() {
    super.hide();
    // Runs after super.hide(), so the controller is gone before the system UI is hidden fully.
    this.getSystemUiCooperator().hideSystemUiFully();
  }

  /**
   * 全画面表示モードかどうかを示します。
   *
   * @return 全画面表示モードの場合はtrue
   */
  public boolean isFullScreenMode() {
    return this.getSystemUiCooperator().useSystemUi;
  }

  @Override
  protected void onAttachedToWindow() {
    // Immersive settings are applied before the superclass attach handling, using the cooperator's
    // view and its useSystemUi flag.
    this.getContentViewFitter().applyImmersive(
        this.getSystemUiCooperator().view, this.isFullScreenMode());
    super.onAttachedToWindow();
  }

  @Override
  public void setAnchorView(final View view) {
    // The cooperator is attached before the superclass anchors the controller to the same view.
    this.getSystemUiCooperator().attach(view);
    super.setAnchorView(view);
  }

  @Override
  public void setFullScreenMode(final boolean on) {
    // Only the cooperator is updated here; isFullScreenMode reads its useSystemUi field back.
    this.getSystemUiCooperator().setFullScreenMode(on);
  }

}
