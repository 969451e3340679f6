// Stand-in for scala.util.parsing.combinator.ImplicitConversions (the trait), under its short name.
package scala.g.d.a;

/**
 * Stand-in for scala.util.parsing.combinator.ImplicitConversions (the trait), under its short
 * name. Its methods (flatten2..5, headOptionTailToFunList) are written out by the object that mixes
 * it in, which makes them from the closures a_2$a..a_2$e.
 */
public interface a_2 {
}
