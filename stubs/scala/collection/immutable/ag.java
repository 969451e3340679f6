// Stands for an immutable collection type of the short-named library (a supertype of immutable Stream; CodecBuilder.stringKeys() results are read into it).
package scala.collection.immutable;

public interface ag<A> extends scala.collection.ah<A> {
}
