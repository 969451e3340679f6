// Stand-in for scala-xml's Text (a text node).
package scala.xml;

/**
 * Stand-in for scala-xml's Text (a text node). The code never names its short name, so it keeps
 * the Scala name.
 */
public class Text extends p {
  final String data;

  public Text(String data) {
    this.data = data;
  }

  @Override
  public String r() {
    return "#PCDATA";
  }

  @Override
  public String F() {
    return data;
  }

  @Override
  public String toString() {
    return escape(data);
  }
}
