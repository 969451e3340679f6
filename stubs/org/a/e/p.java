// Stand-in for the JSON library's JObject (a JSON object, fields in order), under its short name.
package org.a.e;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the JSON library's JObject (a JSON object, fields in order), under its short name.
 */
public class p extends v {
  private final Map<String, v> fields;

  public p(Map<String, v> fields) {
    this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
  }

  /** The fields in their order. */
  public Map<String, v> fields() {
    return fields;
  }

  @Override
  public void print(StringBuilder sb, int indent) {
    if (fields.isEmpty()) {
      sb.append("{}");
      return;
    }
    sb.append('{');
    boolean first = true;
    for (Map.Entry<String, v> e : fields.entrySet()) {
      sb.append(first ? "\n" : ",\n");
      first = false;
      pad(sb, indent + 2);
      quote(sb, e.getKey());
      sb.append(':');
      e.getValue().print(sb, indent + 2);
    }
    sb.append('\n');
    pad(sb, indent);
    sb.append('}');
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof p && ((p) o).fields.equals(fields);
  }

  @Override
  public int hashCode() {
    return fields.hashCode();
  }
}
