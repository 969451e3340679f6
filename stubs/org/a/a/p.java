// Stand-in for the JSON library's Printer trait implementation (pretty), under its short name: JSON text indented by two spaces per level.
package org.a.a;

/**
 * Stand-in for the JSON library's Printer trait implementation (pretty), under its short name:
 * JSON text indented by two spaces per level.
 */
public final class p {
  private p() {
  }

  /** pretty(doc). */
  public static String a(o self, g doc) {
    StringBuilder sb = new StringBuilder();
    doc.value.print(sb, 0);
    return sb.toString();
  }
}
