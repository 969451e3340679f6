/*
 * create returns a new raw, empty anonymous TypeMarker on each call, carrying no type argument at
 * runtime.
 */
package jp.co.ixnerex.toolbox.functional;

public final class TypeMarkerFactory
{
    public static TypeMarkerFactory MODULE$;

    // 初期化 (処理なし)

    private TypeMarkerFactory()
    {
        MODULE$ = this;
    }

    static
    {
        new TypeMarkerFactory();
    }

    // メソッド

    public static TypeMarker create()
    {
        return new TypeMarker() {};
    }
}
