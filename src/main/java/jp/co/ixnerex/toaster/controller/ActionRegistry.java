/*
 * Builds a CachedResolver from the entries of EntryRegistry, judging each entry against the
 * requested categories. create takes the entries list from EntryUtil, applies a CategoryMapper to
 * it through h, and hands the result and the context to CachedResolver. CategoryMapper applies
 * CategryItemMapper through c to the entry's own categories. CategryItemMapper then asks the
 * requested collection about each category through d. The static initializer sets MODULE$ to the
 * single instance.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;

import jp.co.ixnerex.toaster.controller.Categories.Category;
import jp.co.ixnerex.toaster.controller.Entries.BaseEntry;
import jp.co.ixnerex.toaster.controller.Entries.EntryRegistry;
import jp.co.ixnerex.toolbox.utility.EntryUtil;

import scala.ar;
import scala.collection.bk;

/**
 * エントリレジストリ
 */
public final class ActionRegistry {
  /** シングルトンインスタンス. */
  public static ActionRegistry MODULE$ = null;
  static {
      new ActionRegistry();
  }

  private ActionRegistry() {
      MODULE$ = this;
  }
	/**
	 * リゾルバ生成
	 * @param categories 対象カテゴリ
	 * @param context アプリケーションコンテキスト
	 */
	public static UriResolverFactory.CachedResolver<BaseEntry> create(bk<Category> categories, Context context) {
            return new UriResolverFactory.CachedResolver<>(
                    (bk) EntryUtil.entriesList(EntryRegistry.MODULE$).h(new CategoryMapper(categories)), context);
	}
        /** カテゴリマッパ. */
	public static final class CategoryMapper extends scala.e.f implements ar {

            public final bk categories;

            public CategoryMapper(bk c) {
                categories = c;
            }

            @Override
            public Object apply(Object obj) {
                BaseEntry entry = (BaseEntry) obj;
                // The raw cast to scala.n lets CategryItemMapper, which reaches the requested
                // categories through its outer reference, be passed where a Category-typed
                // function is expected.
                return entry.categories().c((scala.n<Category, Object>) (scala.n) new CategryItemMapper(this));
            }
            /** カテゴリが対象に含まれるか判定する. */
            public static final class CategryItemMapper extends scala.e.f<Object, Object> implements ar {

                private final CategoryMapper outer;

                public CategryItemMapper(CategoryMapper o) {
                    outer = o;
                }

                @Override
                public Object apply(Object cat) {
                    return outer.categories.d(cat);
                }
            }
        }
}
