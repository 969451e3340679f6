// Stand-in for scala.util.matching.Regex, under its short name.
package scala.g.c;

import java.util.regex.Pattern;

/**
 * Stand-in for scala.util.matching.Regex, under its short name; hands on to java.util.regex.
 */
public class a_2 {
  private final Pattern pattern;

  public a_2(String regex) {
    this.pattern = Pattern.compile(regex);
  }

  /** split(toSplit). */
  public String[] a(CharSequence toSplit) {
    return pattern.split(toSplit);
  }

  @Override
  public String toString() {
    return pattern.pattern();
  }
}
