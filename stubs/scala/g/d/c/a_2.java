// Stand-in for scala.util.parsing.json.JSON$ (parseFull), under its short name.
package scala.g.d.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for scala.util.parsing.json.JSON$ (parseFull), under its short name. Hands the reading
 * on to org.json's JSONTokener and gives the real Scala values parseFull gives: an object as an
 * immutable Map[String, Any], an array as a List[Any], a number as a Double, strings, booleans and
 * null; the result is wrapped in the real scala.Option.
 */
public final class a_2 {
  public static final a_2 MODULE$ = new a_2();

  private a_2() {
  }

  /** parseFull(input): Some(value) when the text is one JSON object or array, else None. */
  public scala.Option<Object> a(String input) {
    try {
      JSONTokener tokener = new JSONTokener(input);
      Object value = tokener.nextValue();
      if (!(value instanceof JSONObject || value instanceof JSONArray)) {
        return scala.Option.empty();
      }
      if (tokener.more() && tokener.nextClean() != 0) {
        return scala.Option.empty();
      }
      return new scala.Some<Object>(toScala(value));
    } catch (JSONException e) {
      return scala.Option.empty();
    }
  }

  private static Object toScala(Object value) throws JSONException {
    if (value instanceof JSONObject) {
      JSONObject object = (JSONObject) value;
      scala.collection.immutable.Map<String, Object> map = scala.collection.immutable.Map$.MODULE$.empty();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        map = map.$plus(new scala.Tuple2<String, Object>(key, toScala(object.get(key))));
      }
      return map;
    }
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      List<Object> items = new ArrayList<>();
      for (int k = 0; k < array.length(); k++) {
        items.add(toScala(array.get(k)));
      }
      return scala.collection.JavaConverters.asScalaBufferConverter(items).asScala().toList();
    }
    if (value instanceof Number) {
      return Double.valueOf(((Number) value).doubleValue());
    }
    if (JSONObject.NULL.equals(value)) {
      return null;
    }
    return value;
  }
}
