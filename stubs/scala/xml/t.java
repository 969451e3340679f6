// Stand-in for scala-xml's Null$ (the empty attribute list ending every MetaData chain), under its short name.
package scala.xml;

/**
 * Stand-in for scala-xml's Null$ (the empty attribute list ending every MetaData chain), under its
 * short name.
 */
public final class t extends MetaData {
  public static final t MODULE$ = new t();

  private t() {
  }
}
