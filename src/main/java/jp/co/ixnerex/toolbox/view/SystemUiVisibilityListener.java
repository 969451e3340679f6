package jp.co.ixnerex.toolbox.view;

/** Told of each change of a view's system UI visibility flags. */
public interface SystemUiVisibilityListener {
    void onSystemUiVisibilityChange(int visibility);
}
