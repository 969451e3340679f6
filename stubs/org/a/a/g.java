// Stand-in for the rendered document (scala.text.Document) the JSON library prints, under its short name: holds the JSON value to print.
package org.a.a;

/**
 * Stand-in for the rendered document (scala.text.Document) the JSON library prints, under its
 * short name: holds the JSON value to print.
 */
public class g {
  final org.a.e.v value;

  public g(org.a.e.v value) {
    this.value = value;
  }
}
