// Stand-in for scala-xml's NodeBuffer (the growing child list of an XML literal), under its short name.
package scala.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for scala-xml's NodeBuffer (the growing child list of an XML literal), under its short
 * name.
 */
public class q extends r {
  private final List<p> nodes = new ArrayList<>();

  public q() {
  }

  @Override
  public List<p> theSeq$() {
    return nodes;
  }

  /**
   * &+(o): a node is added, a NodeSeq or other collection adds each of its items, null adds
   * nothing, anything else is added as text.
   */
  public q g(Object o) {
    if (o == null || o instanceof scala.e.w) {
      return this;
    }
    if (o instanceof p) {
      nodes.add((p) o);
    } else if (o instanceof r) {
      for (p node : (r) o) {
        nodes.add(node);
      }
    } else if (o instanceof String) {
      nodes.add(new Text((String) o));
    } else if (o instanceof scala.collection.aa || o instanceof Iterable || o.getClass().isArray()) {
      for (Object item : scala.collection.CollectionSupport.toList(o)) {
        g(item);
      }
    } else {
      nodes.add(new Text(String.valueOf(o)));
    }
    return this;
  }
}
