// Stand-in for the JSON library's native JsonMethods object (the receiver of render), under its short name.
package org.a.a;

/**
 * Stand-in for the JSON library's native JsonMethods object (the receiver of render), under its
 * short name; render itself is org.a.a.k.
 */
public final class j {
  public static final j MODULE$ = new j();

  private j() {
  }
}
