/*
 * Holds four Value constants built once in the static initializer; only download and plain can be
 * reached from outside.
 */
package jp.co.ixnerex.toaster.settings;

public final class PathKinds {
    private final ValueTypes.Value header;
    public final ValueTypes.Value download;
    private final ValueTypes.Value streaming;
    public final ValueTypes.Value plain;

    public static PathKinds MODULE$ = null;

    private PathKinds() {
        MODULE$ = this;
        header = new ValueTypes.Value("header");
        // Value compares by its string, so any other Value built from "download" equals this one.
        download = new ValueTypes.Value("download");
        streaming = new ValueTypes.Value("streaming");
        plain = new ValueTypes.Value("");
    }

    static {
        new PathKinds();
    }
}
