/*
 * Singleton holding the default section id, 0. SectionIds$.findId supplies it through its fallback
 * function, and AutoSections checks its value on startup.
 */
package jp.co.ixnerex.toolbox.fragment;

public final class SectionDefaults {
  public static SectionDefaults MODULE$ = null;
  final int defaultId;

  static {
    new SectionDefaults();
  }

  private SectionDefaults() {
    MODULE$ = this;
    defaultId = 0;
  }

}
