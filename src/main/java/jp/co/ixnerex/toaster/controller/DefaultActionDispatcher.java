/*
 * An ActionDispatcher whose resolver is built by ActionRegistry.create with BrowserCategory as its
 * only category, unlike ActionDispatcherFactory, which also passes WebCategory.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;

import jp.co.ixnerex.toaster.controller.Categories.BrowserCategory;
import jp.co.ixnerex.toaster.controller.Categories.Category;

import scala.aj;

/**
 * デフォルトダイレクトディスパッチャー
 */
public final class DefaultActionDispatcher extends ActionDispatcher {

	public DefaultActionDispatcher(Context context) {
		super(ActionRegistry.create(aj.a((Object[]) new Category[] {
						BrowserCategory.MODULE$}), context), context);
	}

}
