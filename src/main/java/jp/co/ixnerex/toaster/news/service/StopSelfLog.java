/*
 * Supplies the fixed log message recorded just before NewsHandler stops the service.
 */
package jp.co.ixnerex.toaster.news.service;

import scala.ar;

public final class StopSelfLog extends scala.e.a_2 implements ar {
    @Override
    public final Object apply() {
        return "stopSelf()";
    }
}
