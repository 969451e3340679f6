// Stand-in for the JSON library's parser object (parse(input) -> JValue), under its short name.
package org.a.a;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.a.e.v;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the JSON library's parser object (parse(input) -> JValue), under its short name.
 * Hands the reading on to org.json's JSONTokener and turns its values into the JValue tree.
 */
public final class m {
  public static final m MODULE$ = new m();

  private m() {
  }

  /** parse(input); IllegalArgumentException when the text is no JSON value. */
  public v a(org.a.f input) {
    StringBuilder text = new StringBuilder();
    try (Reader in = input.reader()) {
      char[] buf = new char[4096];
      for (int got; (got = in.read(buf)) > 0; ) {
        text.append(buf, 0, got);
      }
      JSONTokener tokener = new JSONTokener(text.toString());
      Object value = tokener.nextValue();
      if (tokener.more() && tokener.nextClean() != 0) {
        throw new IllegalArgumentException("unexpected text after the JSON value");
      }
      return toJValue(value);
    } catch (IOException | JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  static v toJValue(Object value) throws JSONException {
    if (value instanceof JSONObject) {
      JSONObject object = (JSONObject) value;
      Map<String, v> fields = new LinkedHashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        fields.put(key, toJValue(object.get(key)));
      }
      return new org.a.e.p(fields);
    }
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      List<v> items = new ArrayList<>();
      for (int k = 0; k < array.length(); k++) {
        items.add(toJValue(array.get(k)));
      }
      return new v.Arr(items);
    }
    if (value == null || JSONObject.NULL.equals(value)) {
      return v.NULL;
    }
    return new v.Leaf(value);
  }
}
