// Stand-in for the JSON library's JString companion (JString.apply(s)), under its short name.
package org.a.e;

/**
 * Stand-in for the JSON library's JString companion (JString.apply(s)), under its short name.
 */
public final class u {
  private u() {
  }

  public static v a(String s) {
    return new v.Leaf(s);
  }
}
