/*
 * Holds a mutable width and height pair of ints in the nested Size class.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

public final class Geometry {
    public final static class Size {
        public Size(int width, int height) { this.width = width; this.height = height; }
        public int width = 0, height = 0;
    }
}
