// Stand-in for the JSON library's StringInput (JSON text held as a String), under its short name.
package org.a;

import java.io.Reader;
import java.io.StringReader;

/**
 * Stand-in for the JSON library's StringInput (JSON text held as a String), under its short name.
 */
public class p extends f {
  /** The JSON text. */
  public final String a;

  public p(String text) {
    this.a = text;
  }

  @Override
  public Reader reader() {
    return new StringReader(a);
  }
}
