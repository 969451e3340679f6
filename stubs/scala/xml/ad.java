// Stand-in for scala-xml's TopScope$ (the empty namespace scope), under its short name.
package scala.xml;

/**
 * Stand-in for scala-xml's TopScope$ (the empty namespace scope), under its short name.
 */
public final class ad extends NamespaceBinding {
  public static final ad MODULE$ = new ad();

  private ad() {
    super(null, null, null);
  }
}
