/*
 * Predicate that is true for entries whose c() is false; a null entry throws ab instead.
 */
package jp.co.ixnerex.toaster.video;

import scala.ab;
import scala.ar;
import scala.ay;
import scala.e.f;

public final class NotHiddenFilter extends f implements ar {
	@Override
	public Object apply(Object v) {
        ay entry = (ay)(v);
        
		if (entry == null) {
			throw new ab(entry);
		}

		return !entry.c();
	}	
}
