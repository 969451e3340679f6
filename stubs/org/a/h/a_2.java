// Stand-in for the JSON library's Merge.Mergeable holder, under its short name.
package org.a.h;

/**
 * Stand-in for the JSON library's Merge.Mergeable holder, under its short name; only its nested
 * MergeSyntax (a_3) is used.
 */
public final class a_2 {
  private a_2() {
  }

  /** Stand-in for Merge.Mergeable.MergeSyntax: holds the JSON value to merge into. */
  public static class a_3<A extends org.a.e.v> {
    /** The wrapped JSON value. */
    public final A a;

    public a_3(org.a.e.w outer, A json) {
      this.a = json;
    }
  }
}
