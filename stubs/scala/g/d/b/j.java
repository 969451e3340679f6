// Stand-in for scala.util.parsing.input.Reader (a position in a stream of elements), under its short name.
package scala.g.d.b;

/**
 * Stand-in for scala.util.parsing.input.Reader (a position in a stream of elements), under its
 * short name.
 */
public abstract class j<T> {
  /** The element at this position. */
  public abstract T first();

  /** The reader after the first element. */
  public abstract j<T> rest();

  /** Whether no element is left. */
  public abstract boolean atEnd();

  /** The index of the first element in the source. */
  public abstract int offset();

  /** The source text. */
  public abstract CharSequence source();

  /** The position of the first element. */
  public Pos pos() {
    return new Pos(source(), offset());
  }

  /** Stand-in for scala.util.parsing.input.OffsetPosition: line and column of an offset. */
  public static final class Pos implements Comparable<Pos> {
    final CharSequence source;
    final int line;
    final int column;
    final int lineStart;

    public Pos(CharSequence source, int offset) {
      this.source = source;
      int l = 1;
      int start = 0;
      for (int k = 0; k < offset && k < source.length(); k++) {
        if (source.charAt(k) == '\n') {
          l++;
          start = k + 1;
        }
      }
      this.line = l;
      this.lineStart = start;
      this.column = offset - start + 1;
    }

    /** The text of the line holding this position. */
    public String lineContents() {
      int end = lineStart;
      while (end < source.length() && source.charAt(end) != '\n' && source.charAt(end) != '\r') {
        end++;
      }
      return source.subSequence(lineStart, end).toString();
    }

    /** The line, then a caret under the column. */
    public String longString() {
      StringBuilder sb = new StringBuilder(lineContents()).append('\n');
      String line = lineContents();
      for (int k = 0; k < column - 1; k++) {
        sb.append(k < line.length() && line.charAt(k) == '\t' ? '\t' : ' ');
      }
      return sb.append('^').toString();
    }

    @Override
    public int compareTo(Pos other) {
      return line != other.line ? Integer.compare(line, other.line) : Integer.compare(column, other.column);
    }

    @Override
    public String toString() {
      return line + "." + column;
    }
  }
}
