/*
 * Singleton holding progressDisabled, which the constructor fixes to true. That flag turns off
 * indeterminate progress in ProgressMixin and ProgressReporter.
 */
package jp.co.ixnerex.toaster.html5video;

public final class ProgressFlags {
  public static ProgressFlags INSTANCE;

  static {
    new ProgressFlags();
  }

  private ProgressFlags() {
    INSTANCE = this;
    progressDisabled = true;
  }

  final boolean progressDisabled;
}
