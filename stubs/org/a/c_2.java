// Stand-in for the JSON library's DefaultFormats object (the default rendering formats), under its short name.
package org.a;

/**
 * Stand-in for the JSON library's DefaultFormats object (the default rendering formats), under its
 * short name. Rendering with it writes every value as it is.
 */
public final class c_2 {
  public static final c_2 MODULE$ = new c_2();

  private c_2() {
  }
}
