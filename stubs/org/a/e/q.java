// Stand-in for the JSON library's JObject companion (JObject.apply(fields*)), under its short name.
package org.a.e;

import java.util.LinkedHashMap;
import java.util.Map;

import scala.ay;
import scala.collection.bk;

/**
 * Stand-in for the JSON library's JObject companion (JObject.apply(fields*)), under its short name.
 */
public final class q {
  private q() {
  }

  /** JObject(fields: (String, JValue)*); a later field of the same name replaces an earlier one. */
  public static p a(bk<?> pairs) {
    Map<String, v> fields = new LinkedHashMap<>();
    for (int k = 0; k < pairs.g(); k++) {
      ay<?, ?> pair = (ay<?, ?>) pairs.i(k);
      fields.put((String) pair.a(), (v) pair.b());
    }
    return new p(fields);
  }
}
