// Stand-in for scala-xml's MetaData (an element's attribute list, a chain ending in Null).
package scala.xml;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for scala-xml's MetaData (an element's attribute list, a chain ending in Null). The code
 * never names its short name, so it keeps the Scala name; its members are the stand-ins' own.
 */
public abstract class MetaData {
  /** The attributes in order, key to value. */
  public Map<String, String> asMap$() {
    Map<String, String> out = new LinkedHashMap<>();
    for (MetaData m = this; m instanceof ae; m = ((ae) m).next) {
      ae attr = (ae) m;
      if (!out.containsKey(attr.key)) {
        out.put(attr.key, attr.value);
      }
    }
    return out;
  }
}
