/*
 * Holds two nested types for media buttons. ButtonMapping is an immutable key code, name and icon
 * name with value equality and positional element access. PlayPauseIconProvider picks the
 * play/pause icon from a weakly held player, falling back to the caller's default resource.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;

import java.lang.ref.WeakReference;

import scala.ae;
import scala.ak;
import scala.ar;
import scala.collection.aw;
import scala.e.al;
import scala.e.x;

/**
 * MediaImageButtonマップ
 */
public final class MediaButtonMappings {
    /**
     * コントローラのボタンマッピング定義
     * @param keyCode キーコード
     * @param name ボタン名称
     * @param iconName アイコン名称
     */
    public static final class ButtonMapping implements ak, ar {
        /**
         * The fields are package-private and final, so a mapping never changes after construction.
         */
        final int keyCode;
        final String name;
        final String iconName;

        public ButtonMapping(int keyCode, String name, String iconName) {
            this.keyCode = keyCode;
            this.name = name;
            this.iconName = iconName;
        }

        @Override
        public boolean canEqual(Object o) {
            return o instanceof ButtonMapping;
        }

        /**
         * Compares all three fields. A null name or icon name equals only another null, so
         * mappings with the same key code and both names null are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof ButtonMapping) {
                ButtonMapping other = (ButtonMapping) o;
                return keyCode == other.keyCode
                        && (name == null ? other.name == null : name.equals(other.name))
                        && (iconName == null ? other.iconName == null : iconName.equals(other.iconName));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds keyCode into the seed with the two-argument al.a, then folds in al.a of name
            // and al.a of iconName. The result is xored with 3 and passed once more through
            // one-argument al.a. It reads the same three fields that equals compares.
            return al.a(al.a(al.a(al.a(-889275714, keyCode), al.a(name)), al.a(iconName)) ^ 3);
        }

        @Override
        public int productArity() {
            return 3;
        }

        /**
         * Index 0 returns keyCode boxed as an Integer, 1 returns name and 2 returns iconName. Any
         * other index, such as 3 or -1, throws IndexOutOfBoundsException with that index as the
         * message.
         */
        @Override
        public Object productElement(int index) {
            switch (index) {
                case 0:
                    return keyCode;
                case 1:
                    return name;
                case 2:
                    return iconName;
                default:
                    throw new IndexOutOfBoundsException(Integer.valueOf(index).toString());
            }
        }

        @Override
        public aw<Object> productIterator() {
            return scala.e.ak.c(this);
        }

        @Override
        public String productPrefix() {
            return "ButtonMapping";
        }

        @Override
        public String toString() {
            return scala.e.ak.a(this);
        }
    }

    /**
     * PlayPause切り替え用のアイコンマッピングを行うクラスです。
     */
    public static final class PlayPauseIconProvider implements MediaImageButton.ResourceMapper {
        /**
         * reference.get() may be null once the player is collected. The value is wrapped by ae.a,
         * then PlayPauseIconSelector and a ConstantIntSupplier holding defaultResource are passed
         * in turn, and x.e turns the outcome into the returned int.
         */
        @Override
        public int mapResource(final int defaultResource) {
            // プレイヤーが取れなければデフォルトのリソースを使う
            return x.e(
                    ae.a(reference.get())
                            .a(new PlayPauseIconSelector())
                            .a(new ConstantIntSupplier(defaultResource)));
        }

        public PlayPauseIconProvider(
                WeakReference<MediaController.MediaPlayerControl> reference) {
            this.reference = reference;
        }

        /**
         * Holding the player weakly means the provider does not keep the player reachable. get()
         * returns null after the player is collected.
         */
        private final WeakReference<MediaController.MediaPlayerControl> reference;
    }
}
