/*
 * Supplies the fixed log message used when no AlarmManager is available.
 */
package jp.co.ixnerex.toaster.news.service;

import scala.ar;

public final class NoAlarmLog extends scala.e.a_2 implements ar {
    @Override
    public final Object apply() {
        return "No AlarmManager";
    }
}
