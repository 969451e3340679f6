// Stand-in for scala-xml's Node (a NodeSeq of itself), under its short name.
package scala.xml;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for scala-xml's Node (a NodeSeq of itself), under its short name.
 */
public abstract class p extends r {
  @Override
  public List<p> theSeq$() {
    return Collections.singletonList(this);
  }

  /** label. */
  public abstract String r();

  /** The child nodes. */
  public List<p> child$() {
    return Collections.emptyList();
  }

  /** The value of the attribute with this key, or null. */
  public String attribute$(String key) {
    return null;
  }

  /** text. */
  @Override
  public abstract String F();

  /** namespace: the URI bound to this node's prefix in its scope, or null. */
  public String L() {
    return null;
  }

  /** The node written as XML (buildString). */
  @Override
  public abstract String toString();

  static String escape(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
