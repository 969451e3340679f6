// Stand-in for scala-xml's Elem (an element: prefix, label, attributes, scope, children), under its short name.
package scala.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for scala-xml's Elem (an element: prefix, label, attributes, scope, children), under its
 * short name.
 */
public class f extends p {
  final String prefix;
  final String label;
  final MetaData attributes;
  final NamespaceBinding scope;
  final boolean minimizeEmpty;
  final List<p> children;

  /** Elem(prefix, label, attributes, scope, minimizeEmpty, child*) with the children of a NodeBuffer. */
  public f(String prefix, String label, MetaData attributes, NamespaceBinding scope,
      boolean minimizeEmpty, q child) {
    this(prefix, label, attributes, scope, minimizeEmpty, child.theSeq$());
  }

  f(String prefix, String label, MetaData attributes, NamespaceBinding scope,
      boolean minimizeEmpty, List<p> child) {
    this.prefix = prefix;
    this.label = label;
    this.attributes = attributes;
    this.scope = scope;
    this.minimizeEmpty = minimizeEmpty;
    this.children = Collections.unmodifiableList(new ArrayList<>(child));
  }

  @Override
  public String r() {
    return label;
  }

  @Override
  public List<p> child$() {
    return children;
  }

  @Override
  public String attribute$(String key) {
    return attributes.asMap$().get(key);
  }

  @Override
  public String L() {
    return scope.getURI(prefix);
  }

  @Override
  public String F() {
    StringBuilder sb = new StringBuilder();
    for (p child : children) {
      sb.append(child.F());
    }
    return sb.toString();
  }

  /** The start tag with its attributes, e.g. {@code <x:map name="a"}, without the closing '>'. */
  String openTag$() {
    StringBuilder sb = new StringBuilder("<").append(qName$());
    for (Map.Entry<String, String> e : attributes.asMap$().entrySet()) {
      sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
    }
    return sb.toString();
  }

  String qName$() {
    return prefix == null ? label : prefix + ":" + label;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(openTag$());
    if (children.isEmpty() && minimizeEmpty) {
      return sb.append("/>").toString();
    }
    sb.append('>');
    for (p child : children) {
      sb.append(child);
    }
    return sb.append("</").append(qName$()).append('>').toString();
  }
}
