// Stand-in for the JSON library's JsonInput (the text a JSON parse reads), under its short name.
package org.a;

import java.io.Reader;

/**
 * Stand-in for the JSON library's JsonInput (the text a JSON parse reads), under its short name.
 */
public abstract class f {
  /** The reader over the JSON text. */
  public abstract Reader reader();
}
