// Stand-in for the JSON library's JsonMethods trait implementation (render), under its short name.
package org.a.a;

/**
 * Stand-in for the JSON library's JsonMethods trait implementation (render), under its short name.
 */
public final class k {
  private k() {
  }

  /** render(value)(formats): the document to print. */
  public static g a(j self, org.a.e.v value, org.a.c_2 formats) {
    return new g(value);
  }
}
