// Stand-in for scala.util.parsing.input.CharArrayReader (a Reader over a char array), under its short name.
package scala.g.d.b;

/**
 * Stand-in for scala.util.parsing.input.CharArrayReader (a Reader over a char array), under its
 * short name. Past the end, first is the end-of-file character \032.
 */
public class a_2 extends j<Object> {
  /** The end-of-file character. */
  public static final char EofCh = '\032';

  private final char[] chars;
  private final int index;

  public a_2(char[] chars, int index) {
    this.chars = chars;
    this.index = index;
  }

  @Override
  public Object first() {
    return Character.valueOf(index < chars.length ? chars[index] : EofCh);
  }

  @Override
  public j<Object> rest() {
    return index < chars.length ? new a_2(chars, index + 1) : this;
  }

  @Override
  public boolean atEnd() {
    return index >= chars.length;
  }

  @Override
  public int offset() {
    return index;
  }

  @Override
  public CharSequence source() {
    return java.nio.CharBuffer.wrap(chars);
  }
}
