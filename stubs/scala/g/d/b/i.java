// Stand-in for scala.util.parsing.input.Positional (a value that remembers where it was parsed), under its short name.
package scala.g.d.b;

/**
 * Stand-in for scala.util.parsing.input.Positional (a value that remembers where it was parsed),
 * under its short name.
 */
public interface i {
  /** The position, or null when none was set. */
  j.Pos pos$();

  /** Sets the position. */
  void setPos$(j.Pos pos);
}
