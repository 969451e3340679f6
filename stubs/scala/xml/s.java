// Stand-in for scala-xml's NodeSeq$ companion (NodeSeq.fromSeq), under its short name.
package scala.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for scala-xml's NodeSeq$ companion (NodeSeq.fromSeq), under its short name.
 */
public final class s {
  public static final s MODULE$ = new s();

  private s() {
  }

  /** fromSeq(nodes): the nodes of any stand-in or Java collection as a NodeSeq. */
  public r a(Object nodes) {
    List<p> out = new ArrayList<>();
    for (Object node : scala.collection.CollectionSupport.toList(nodes)) {
      out.add((p) node);
    }
    return r.fromList$(out);
  }
}
