/*
 * Builds an ActionDispatcher over the browser and web categories. The static initializer creates
 * the single instance, whose constructor stores itself in MODULE$, though createDispatcher is
 * static and does not use it.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;

import jp.co.ixnerex.toaster.controller.Categories.BrowserCategory;
import jp.co.ixnerex.toaster.controller.Categories.Category;
import jp.co.ixnerex.toaster.controller.Categories.WebCategory;
import jp.co.ixnerex.toaster.controller.Entries.BaseEntry;

import scala.aj;

/**
 * ディスパッチャーファクトリ
 */
public final class ActionDispatcherFactory {
        /** シングルトンインスタンス. */
	public static ActionDispatcherFactory MODULE$ = null;
        static {
            new ActionDispatcherFactory();
        }
        /** 工場構築コンストラクタ. */
	private ActionDispatcherFactory() {
            MODULE$ = this;
        }

	/**
	 * Intent-to-Action ディスパッチャーを生成する
	 */
	public static ActionDispatcher createDispatcher(Context context) {
		// Both categories go to ActionRegistry.create, and the same context is kept by both the
		// resolver and the dispatcher.
		UriResolverFactory.CachedResolver<BaseEntry> resolver = ActionRegistry.create(
                        aj.a((Object[]) new Category[] {BrowserCategory.MODULE$, WebCategory.MODULE$}), context);
		return new ActionDispatcher(resolver, context);
	}
}
