// Stand-in for scala-xml's NamespaceBinding (prefix to URI bindings in scope, a chain ending in TopScope).
package scala.xml;

/**
 * Stand-in for scala-xml's NamespaceBinding (prefix to URI bindings in scope, a chain ending in
 * TopScope). The code never names its short name, so it keeps the Scala name.
 */
public class NamespaceBinding {
  /** The prefix, null for the default namespace. */
  final String prefix;
  final String uri;
  final NamespaceBinding parent;

  public NamespaceBinding(String prefix, String uri, NamespaceBinding parent) {
    this.prefix = prefix;
    this.uri = uri;
    this.parent = parent;
  }

  /** getURI(prefix): the URI bound to the prefix (null prefix = default namespace), or null. */
  public String getURI(String pre) {
    for (NamespaceBinding b = this; b != null && b != ad.MODULE$; b = b.parent) {
      if (pre == null ? b.prefix == null : pre.equals(b.prefix)) {
        return b.uri;
      }
    }
    return null;
  }
}
