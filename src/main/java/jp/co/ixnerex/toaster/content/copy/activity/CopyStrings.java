/*
 * Picks string resources for the progress screen depending on whether the operation is a move or a
 * copy. forMove returns one of two shared stateless instances. Each instance returns resource ids
 * for the window title, the cancelled and succeeded messages, and the from and to labels. The
 * progress screen and the stop confirmation dialog both choose their instance by the request's
 * move flag.
 */
package jp.co.ixnerex.toaster.content.copy.activity;

import jp.co.ixnerex.toaster.R;

/**
 * コンテンツファイルの移動とコピーそれぞれの処理について、
 * 表示に利用する文字列の振り分けを表す要素。
 */
public final class CopyStrings {

    /**
     * コピーの状態に伴って文字列の表示を切り替えるための基本実装。
     */
    abstract static class ActionStrings {

        /**
         * 移動フラグが{@code true}の場合は{@linkplain MoveStrings 移動用}、
         * 偽の場合は{@linkplain CopyActionStrings コピー用}となる。
         */
        static ActionStrings forMove(boolean move) {
            // true gives the move strings and false the copy strings; the same two instances are
            // returned every time.
            return move ? MoveStrings.INSTANCE : CopyActionStrings.INSTANCE;
        }

        abstract int windowTitle();

        abstract int cancelled();

        abstract int succeeded();

        abstract int fromLabel();

        abstract int toLabel();

    }

    /**
     * 移動に特化したActionStringsの実装。
     */
    static final class MoveStrings extends ActionStrings {

        /**
         * The single shared instance; the private constructor keeps it the only one.
         */
        static final ActionStrings INSTANCE = new MoveStrings();

        private MoveStrings() {
            super();
        }

        /**
         * The progress screen formats the cancelled and succeeded resources with the item name as
         * the argument, so they should take one parameter.
         */
        @Override final int cancelled() {
            return R.string.contentCopy_cancelledMove;
        }

        @Override final int fromLabel() {
            return R.string.contentCopy_fromMove;
        }

        @Override final int succeeded() {
            return R.string.contentCopy_succeededMove;
        }

        @Override final int toLabel() {
            return R.string.contentCopy_toMove;
        }

        @Override final int windowTitle() {
            return R.string.contentCopy_windowTitleMove;
        }

    }

    /**
     * コピーに特化したActionStringsの実装。
     */
    static final class CopyActionStrings extends ActionStrings {

        /**
         * The single shared instance; the private constructor keeps it the only one.
         */
        static final ActionStrings INSTANCE = new CopyActionStrings();

        private CopyActionStrings() {
            super();
        }

        /**
         * Copy counterpart of the move message; it takes the same single item-name argument.
         */
        @Override final int cancelled() {
            return R.string.contentCopy_cancelledCopy;
        }

        @Override final int fromLabel() {
            return R.string.contentCopy_fromCopy;
        }

        @Override final int succeeded() {
            return R.string.contentCopy_succeededCopy;
        }

        @Override final int toLabel() {
            return R.string.contentCopy_toCopy;
        }

        @Override final int windowTitle() {
            return R.string.contentCopy_windowTitleCopy;
        }

    }

}
