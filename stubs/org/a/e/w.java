// Stand-in for the JSON library's JValue companion object (the outer instance the merge syntax is made from), under its short name.
package org.a.e;

/**
 * Stand-in for the JSON library's JValue companion object (the outer instance the merge syntax is
 * made from), under its short name.
 */
public final class w {
  public static final w MODULE$ = new w();

  private w() {
  }
}
