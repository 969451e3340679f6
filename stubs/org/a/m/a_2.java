// Stand-in for the JSON library's ReaderInput (JSON text read from a java.io.Reader), under its short name.
package org.a.m;

import java.io.Reader;

/**
 * Stand-in for the JSON library's ReaderInput (JSON text read from a java.io.Reader), under its
 * short name.
 */
public class a_2 extends org.a.f {
  private final Reader in;

  public a_2(Reader in) {
    this.in = in;
  }

  @Override
  public Reader reader() {
    return in;
  }
}
