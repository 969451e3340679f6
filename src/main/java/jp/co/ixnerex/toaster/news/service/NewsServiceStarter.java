/*
 * Singleton with one method that starts `NewsService` by an explicit intent;
 * `NewsController.startNewsService` delegates here.
 */
package jp.co.ixnerex.toaster.news.service;

import android.content.Context;
import android.content.Intent;

public final class NewsServiceStarter {
    public static final NewsServiceStarter MODULE$ = new NewsServiceStarter();

    private NewsServiceStarter() {
    }

    public void startNewsService(Context context) {
        context.startService(new Intent(context, NewsService.class));
    }
}
