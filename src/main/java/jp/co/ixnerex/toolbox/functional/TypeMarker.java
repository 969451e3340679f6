package jp.co.ixnerex.toolbox.functional;

/**
 * 型引数を示すマーカー。{@code TypedReflector} の生成時に渡される。
 */
public interface TypeMarker<A>
{
}
