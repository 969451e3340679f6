/*
 * Casts its argument to ay and returns it unchanged; any other type throws ClassCastException.
 */
package jp.co.ixnerex.toaster.controller;

import scala.ar;
import scala.ay;

public final class ResultCast extends scala.e.f implements ar {
    @Override
    public Object apply(Object obj) {
        return (ay) obj;
    }
}
