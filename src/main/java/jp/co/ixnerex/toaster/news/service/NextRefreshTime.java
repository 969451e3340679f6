package jp.co.ixnerex.toaster.news.service;

import scala.ar;
import scala.e.x;
import scala.e_2;

/**
 * Time of the last refresh (ms) to the wall-clock time of the next one.
 */
public final class NextRefreshTime extends scala.e.f implements ar {
    private final NewsController controller;
    private final e_2.f mode;

    public NextRefreshTime(NewsController controller, e_2.f mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public final Object apply(Object lastRefresh) {
        return Long.valueOf(controller.nextRefreshTime(mode, x.f(lastRefresh)));
    }
}
