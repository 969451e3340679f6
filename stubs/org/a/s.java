// Stand-in for the JSON library's package object (implicit string2JsonInput), under its short name.
package org.a;

/**
 * Stand-in for the JSON library's package object (implicit string2JsonInput), under its short name.
 */
public final class s {
  private s() {
  }

  /** string2JsonInput: wraps the text as a StringInput. */
  public static f a(String text) {
    return new p(text);
  }
}
