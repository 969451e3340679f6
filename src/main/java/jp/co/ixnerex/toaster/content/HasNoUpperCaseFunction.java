/*
 * True when IsUpperCaseFunction finds no upper-case character; ContentFileTypes checks its
 * extensions with it.
 */
package jp.co.ixnerex.toaster.content;

import scala.aj;
import scala.ar;
import scala.collection.ag;
import scala.collection.immutable.an;

public final class HasNoUpperCaseFunction extends scala.e.f implements ar {
	@Override
	public final Object apply(Object s) {
		return !ag.c(new an(aj.a((String) s)), new IsUpperCaseFunction());
	}
}
