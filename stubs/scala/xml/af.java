// Stand-in for scala-xml's Utility$ object (sbToString), under its short name.
package scala.xml;

/**
 * Stand-in for scala-xml's Utility$ object (sbToString), under its short name.
 */
public final class af {
  public static final af MODULE$ = new af();

  private af() {
  }

  /** sbToString(f): runs f on a new StringBuilder and returns its text. */
  @SuppressWarnings("unchecked")
  public String a(scala.n f) {
    scala.collection.c.bj sb = new scala.collection.c.bj();
    f.apply(sb);
    return sb.toString();
  }
}
