// Stand-in for scala-xml's PrettyPrinter, under its short name.
package scala.xml;

import java.util.List;

/**
 * Stand-in for scala-xml's PrettyPrinter, under its short name; made with no arguments, it
 * indents by 2 per level. An element holding only text stays on one line with its text as it is;
 * an element holding elements puts each child on its own line; an empty element is written with
 * a start and an end tag.
 */
public class v {
  private final int step = 2;

  public v() {
  }

  /** format(node, scope, sb). */
  public void format(p node, NamespaceBinding scope, scala.collection.c.bj sb) {
    StringBuilder out = new StringBuilder();
    write(node, 0, out);
    sb.b(out.toString());
  }

  private void write(p node, int indent, StringBuilder out) {
    for (int k = 0; k < indent; k++) {
      out.append(' ');
    }
    if (!(node instanceof f)) {
      out.append(node.toString().trim());
      return;
    }
    f elem = (f) node;
    List<p> children = elem.child$();
    boolean elements = false;
    for (p child : children) {
      elements |= child instanceof f;
    }
    if (!elements) {
      out.append(elem.openTag$()).append('>');
      for (p child : children) {
        out.append(child);
      }
      out.append("</").append(elem.qName$()).append('>');
      return;
    }
    out.append(elem.openTag$()).append('>');
    for (p child : children) {
      if (child instanceof f || !child.F().trim().isEmpty()) {
        out.append('\n');
        write(child, indent + step, out);
      }
    }
    out.append('\n');
    for (int k = 0; k < indent; k++) {
      out.append(' ');
    }
    out.append("</").append(elem.qName$()).append('>');
  }
}
