// Stand-in for the JSON library's Printer object (the receiver of pretty), under its short name.
package org.a.a;

/**
 * Stand-in for the JSON library's Printer object (the receiver of pretty), under its short name;
 * pretty itself is org.a.a.p.
 */
public final class o {
  public static final o MODULE$ = new o();

  private o() {
  }
}
