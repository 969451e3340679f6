// Stand-in for scala-xml's NodeSeq (a sequence of nodes with XPath-like projection), under its short name.
package scala.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Stand-in for scala-xml's NodeSeq (a sequence of nodes with XPath-like projection), under its
 * short name.
 */
public abstract class r implements Iterable<p> {
  /** The nodes of this sequence (theSeq). */
  public abstract List<p> theSeq$();

  @Override
  public Iterator<p> iterator() {
    return theSeq$().iterator();
  }

  /** A NodeSeq holding the given nodes. */
  public static r fromList$(List<p> nodes) {
    final List<p> held = Collections.unmodifiableList(new ArrayList<>(nodes));
    return new r() {
      @Override
      public List<p> theSeq$() {
        return held;
      }
    };
  }

  /**
   * \ (projection): "@key" on a single node gives its attribute value as text (empty when absent);
   * "_" gives all child elements; any other name gives the child elements with that label.
   */
  public r c(String that) {
    List<p> nodes = theSeq$();
    List<p> out = new ArrayList<>();
    if (that.isEmpty()) {
      throw new IllegalArgumentException(that);
    }
    if (that.charAt(0) == '@' && nodes.size() == 1) {
      String value = nodes.get(0).attribute$(that.substring(1));
      if (value != null) {
        out.add(new Text(value));
      }
      return fromList$(out);
    }
    for (p node : nodes) {
      for (p child : node.child$()) {
        if (child instanceof f && ("_".equals(that) || that.equals(child.r()))) {
          out.add(child);
        }
      }
    }
    return fromList$(out);
  }

  /** head. */
  public p s() {
    List<p> nodes = theSeq$();
    if (nodes.isEmpty()) {
      throw new NoSuchElementException("head of empty NodeSeq");
    }
    return nodes.get(0);
  }

  /** text: the text of every node, joined. */
  public String F() {
    StringBuilder sb = new StringBuilder();
    for (p node : theSeq$()) {
      sb.append(node.F());
    }
    return sb.toString();
  }

  /** headOption. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public scala.ad<p> C() {
    List<p> nodes = theSeq$();
    return nodes.isEmpty() ? (scala.ad<p>) (scala.ad) scala.ac.MODULE$ : new scala.as<p>(nodes.get(0));
  }

  /** withFilter(p). */
  @SuppressWarnings("unchecked")
  public scala.collection.b.b<p> i(scala.n pred) {
    return (scala.collection.b.b<p>) list$().i(pred);
  }

  /** map(f)(cbf). */
  @SuppressWarnings("rawtypes")
  public scala.collection.bk b(scala.n fn, scala.collection.b.a_2 cbf) {
    return (scala.collection.bk) list$().b(fn, cbf);
  }

  /** The nodes as a stand-in List. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  scala.collection.immutable.o<p> list$() {
    List<p> nodes = theSeq$();
    scala.collection.immutable.o list = scala.collection.immutable.x.MODULE$;
    for (int k = nodes.size() - 1; k >= 0; k--) {
      list = list.a(nodes.get(k));
    }
    return list;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (p node : theSeq$()) {
      sb.append(node);
    }
    return sb.toString();
  }
}
