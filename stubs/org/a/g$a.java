// Stand-in for the JSON library's implicit merge instance for two JSON values (MergeDep), under its short name.
package org.a;

/**
 * Stand-in for the JSON library's implicit merge instance for two JSON values (MergeDep), under
 * its short name. It only selects Merge's JValue-with-JValue case; the work is in org.a.i.
 */
public class g$a {
  public g$a() {
  }
}
