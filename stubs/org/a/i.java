// Stand-in for the JSON library's Merge object, under its short name.
package org.a;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.a.e.v;

/**
 * Stand-in for the JSON library's Merge object, under its short name.
 *
 * merge(a, b): objects merge field by field (fields present in both are merged in turn, a's field
 * order first, then b's new fields); arrays merge element-wise (an element equal in both is kept
 * once, b's other elements follow); in any other case b's value wins unless b is nothing.
 */
public final class i {
  private i() {
  }

  public static v a(v left, v right, g$a instance) {
    return merge(left, right);
  }

  static v merge(v left, v right) {
    if (left instanceof org.a.e.p && right instanceof org.a.e.p) {
      Map<String, v> fields = new LinkedHashMap<>(((org.a.e.p) left).fields());
      for (Map.Entry<String, v> e : ((org.a.e.p) right).fields().entrySet()) {
        v mine = fields.get(e.getKey());
        fields.put(e.getKey(), mine == null ? e.getValue() : merge(mine, e.getValue()));
      }
      return new org.a.e.p(fields);
    }
    if (left instanceof v.Arr && right instanceof v.Arr) {
      List<v> rest = new ArrayList<>(((v.Arr) right).items);
      List<v> out = new ArrayList<>();
      for (v x : ((v.Arr) left).items) {
        int at = rest.indexOf(x);
        if (at >= 0) {
          out.add(merge(x, rest.remove(at)));
        } else {
          out.add(x);
        }
      }
      out.addAll(rest);
      return new v.Arr(out);
    }
    if (right == null || right == v.NOTHING) {
      return left;
    }
    return right;
  }
}
