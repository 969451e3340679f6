// Stand-in for scala-xml's PrettyPrinter format closure (StringBuilder => Unit: writes the node formatted into the builder), under its short name.
package scala.xml;

/**
 * Stand-in for scala-xml's PrettyPrinter format closure (StringBuilder => Unit: writes the node
 * formatted into the builder), under its short name.
 */
public class v$f extends scala.e.f<scala.collection.c.bj, scala.e.w> {
  private final v printer;
  private final p node;
  private final NamespaceBinding scope;

  public v$f(v printer, p node, NamespaceBinding scope) {
    this.printer = printer;
    this.node = node;
    this.scope = scope;
  }

  @Override
  public scala.e.w apply(scala.collection.c.bj sb) {
    printer.format(node, scope, sb);
    return scala.e.w.a;
  }
}
