// Stand-in for scala-xml's UnprefixedAttribute (key="value", then the next attributes), under its short name.
package scala.xml;

/**
 * Stand-in for scala-xml's UnprefixedAttribute (key="value", then the next attributes), under its
 * short name.
 */
public class ae extends MetaData {
  final String key;
  final String value;
  final MetaData next;

  public ae(String key, String value, MetaData next) {
    this.key = key;
    this.value = value;
    this.next = next;
  }
}
