/*
 * Wraps one mutable int that several holders can read and update.
 */
package jp.co.ixnerex.toolbox.utility;

public final class IntRef {
  public int value;

  public IntRef(int init) { this.value = init; }
}
