/*
 * The mapper is a public field that is read on each setImageResource call, so it has to be set
 * before the image is assigned. Each constructor only delegates to the matching ImageButton
 * constructor.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * {@link #setImageResource(int)} に渡された画像リソースIDを差し替えられる {@link ImageButton}
 */
public class MediaImageButton extends ImageButton {

    public interface ResourceMapper {
        int mapResource(int resId);
    }

    /**
     * When null, ids pass through unchanged; setting it later does not remap an image already
     * shown.
     */
    public ResourceMapper resourceMapper;

    public MediaImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public MediaImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaImageButton(final Context context) {
        super(context);
    }

    @Override
    public void setImageResource(final int resId) {
        int mappedId = resId;
        if (this.resourceMapper != null) {
            mappedId = this.resourceMapper.mapResource(resId);
        }
        super.setImageResource(mappedId);
    }
}
