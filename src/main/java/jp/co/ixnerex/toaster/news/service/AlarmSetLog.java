/*
 * Builds the log message for a scheduled wake-up only when apply runs, rendering the stored epoch
 * milliseconds through Date's toString.
 */
package jp.co.ixnerex.toaster.news.service;

import java.util.Date;

import scala.ar;
import scala.collection.c.bj;

public final class AlarmSetLog extends scala.e.a_2 implements ar {
    private final long time;
    
    public AlarmSetLog(long time) {
        super();
        this.time = time;
    }
    
    @Override
    public final Object apply() {
        return new bj().f("Set wake-up alarm at ").f(new Date(time)).toString();
    }
}
