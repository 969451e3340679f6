// Stand-in for the JSON library's JValue (a JSON syntax tree node), under its short name.
package org.a.e;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the JSON library's JValue (a JSON syntax tree node), under its short name.
 * Objects are org.a.e.p; strings, numbers, booleans, null and "nothing" are v.Leaf; arrays v.Arr.
 */
public abstract class v {
  /** The absent value (JNothing). */
  public static final v NOTHING = new Leaf(null);
  /** JSON null (JNull). */
  public static final v NULL = new Leaf(Leaf.NULL_MARK);

  /** Appends this value as pretty-printed JSON text at the given indent. */
  public abstract void print(StringBuilder sb, int indent);

  /** A string, number, boolean, null or nothing. */
  public static final class Leaf extends v {
    static final Object NULL_MARK = new Object();
    /** String, Number, Boolean, NULL_MARK, or null for nothing. */
    public final Object value;

    public Leaf(Object value) {
      this.value = value;
    }

    @Override
    public void print(StringBuilder sb, int indent) {
      if (value == null || value == NULL_MARK) {
        sb.append("null");
      } else if (value instanceof String) {
        quote(sb, (String) value);
      } else {
        sb.append(value);
      }
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof Leaf && java.util.Objects.equals(((Leaf) o).value, value);
    }

    @Override
    public int hashCode() {
      return java.util.Objects.hashCode(value);
    }
  }

  /** A JSON array. */
  public static final class Arr extends v {
    public final List<v> items;

    public Arr(List<v> items) {
      this.items = Collections.unmodifiableList(items);
    }

    @Override
    public void print(StringBuilder sb, int indent) {
      if (items.isEmpty()) {
        sb.append("[]");
        return;
      }
      sb.append('[');
      for (int k = 0; k < items.size(); k++) {
        sb.append(k == 0 ? "\n" : ",\n");
        pad(sb, indent + 2);
        items.get(k).print(sb, indent + 2);
      }
      sb.append('\n');
      pad(sb, indent);
      sb.append(']');
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof Arr && ((Arr) o).items.equals(items);
    }

    @Override
    public int hashCode() {
      return items.hashCode();
    }
  }

  static void pad(StringBuilder sb, int n) {
    for (int k = 0; k < n; k++) {
      sb.append(' ');
    }
  }

  static void quote(StringBuilder sb, String s) {
    sb.append('"');
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      switch (c) {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        case '\b': sb.append("\\b"); break;
        case '\f': sb.append("\\f"); break;
        default:
          if (c < 0x20) {
            sb.append(String.format("\\u%04x", (int) c));
          } else {
            sb.append(c);
          }
      }
    }
    sb.append('"');
  }
}
