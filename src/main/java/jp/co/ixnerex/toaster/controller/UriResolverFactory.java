/*
 * Resolves URIs to an ay of an entry and a String, in two layers. CachedResolver owns a
 * CatalogResolver over the given entries and an HttpIntentResolver built on that catalog. For a
 * wrapped Uri it asks the catalog first and hands b a ResolveFallback that calls the HTTP
 * resolver. CatalogResolver loads its registered scheme set once, under a lock, from a resource
 * array, a fixed name and the package name. getNestedSchemes derives a second list from that set
 * through DashSuffixer. Each result of the catalog's resolve is passed to SchemeLogger, which logs
 * the entry name and scheme.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.net.Uri;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.Entries.BaseEntry;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.functional.Tapper;

import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;

/**
 * URIからのエントリ実行テーブルを返すためのファクトリ.
 */
public final class UriResolverFactory {

    /**
     * キャッシュリゾルバ.
     * @param <A> エントリ型
     */
    public static final class CachedResolver<A extends BaseEntry> implements UriResolver<A> {

		/** カタログリゾルバ. */
		private final CatalogResolver<A> catalog;
		/** Httpインテントリゾルバ. */
		final HttpIntentResolver<A> httpResolver;

		/**
		 * {@link CachedResolver}コンストラクタ
		 * @param entries エントリ一覧
		 * @param context アプリケーションコンテキスト
		 */
		public CachedResolver(bk<A> entries, Context context) {
			catalog = new CatalogResolver<A>(entries, context);
			// The catalog is created first because httpResolver is built on it; both receive the
			// same context.
			httpResolver = new HttpIntentResolver<A>(catalog, context);
		}

                /** {@inheritDoc} */
		@Override
		public final scala.ad<ay<A, String>> resolve(final Uri uri) {
			return IntentActions.startFromUri(this, uri);
		}

                /** {@inheritDoc} */
		@Override
		public final scala.ad<ay<A, String>> resolve(scala.ad<Uri> intent) {
                    final class ResolveFallback extends scala.e.a_2 implements ar {
                        private final scala.ad uris;

                        public ResolveFallback(scala.ad uris_) {
                            uris = uris_;
                        }

                        @Override
                        public Object apply() {
                            return httpResolver.resolve(uris);
                        }
                    }
                    ResolveFallback fallback = new ResolveFallback(intent);
                    // The HTTP resolver is not called here directly: it is wrapped in
                    // ResolveFallback, handed to b on the catalog's result, and given the same
                    // wrapped Uri as the catalog.
                    return catalog.resolve(intent).b(fallback);
		}
	}

	/**
	 * カタログリゾルバ.
	 * @param <A> エントリ型
	 */
	public static final class CatalogResolver<A extends BaseEntry> implements SchemeRouter<A> {
                /** エントリコレクション. */
		private final bk<A> entries;
                /** スキームリスト. */
		private scala.collection.immutable.o<String> schemeSet;
                /** リソースのアプリケーションコンテキスト. */
		private final Context context;
                /** スキーム読み込み済みフラグ. */
                private volatile boolean loaded;

		/**
		 * {@link CatalogResolver} コンストラクタ.
		 * @param entries_ エントリ一覧
		 * @param context_ アプリケーションコンテキスト
		 */
		public CatalogResolver(bk<A> entries_, Context context_) {
			entries = entries_;
			context = context_;
		}

                /** {@inheritDoc} */
		@Override
		public final scala.ad<ay<A, String>> resolve(final Uri uri) {
			return IntentActions.startFromUri(this, uri);
		}

                /** {@inheritDoc} */
		@Override
		public final scala.ad<ay<A, String>> resolve(scala.ad<Uri> intent) {
			// SchemeDispatch.resolve does the matching against this catalog, and Tapper.tap hands
			// its result to SchemeLogger.
			return Tapper.tap(SchemeDispatch.resolve(this, intent), new SchemeLogger(this));
		}

                /** 登録スキーム一覧を返す（初回は読み込む）. */
		@Override
		public final bk getDirectSchemes() {
			// Once loaded is true, callers skip the lock. Because the volatile loaded is written
			// after schemeSet, a thread that reads true also sees the assigned set.
			return loaded ? schemeSet : loadSchemes();
		}

                /** 名前が一致するエントリの判定. */
                public static final class ActionNameMatcher extends scala.e.f implements ar {

                    private final String expectedName;

                    public ActionNameMatcher(String expected) {
                        expectedName = expected;
                    }

                    @Override
                    public Object apply(Object a) {
                        String name = ((BaseEntry) a).name();
                        // A null entry name matches only a null scheme; otherwise names are
                        // compared exactly and case-sensitively.
                        return name == null ? expectedName == null : name.equals(expectedName);
                    }
                }

                /** 名前が一致するエントリを探す. */
		@Override
		public final scala.ad<A> resolveNested(String scheme) {
			return entries.d(new ActionNameMatcher(scheme));
		}

                /** スキームが登録済みか判定する. */
		@Override
		public final boolean isNested(String scheme) {
                    // Triggers the first load if needed, and treats a result of e at or above zero
                    // as registered.
                    return getDirectSchemes().e(scheme) >= 0;
                }

                /** 変換済みスキームのうち一致するものからエントリを解決する. */
		@Override
		public final scala.ad<A> resolveDirect(String scheme) {
			// Works on getNestedSchemes, which derives from the same lazily loaded set, so the
			// first call here can also trigger the load.
			return ((bk) getNestedSchemes()
                                .i(new StartsWithPredicate(scheme))
					.c(new PrefixStripper(this, scheme), bl.MODULE$.a()))
					.C();
		}

		/** スキーム読み込み. */
		private scala.collection.immutable.o loadSchemes() {
                    // Locking on this catalog lets concurrent first calls load only once. The
                    // second check of loaded inside the lock stops a thread that waited from
                    // loading again.
                    synchronized (this) {
                        if (!loaded) {
                            String pkg = context.getPackageName();
                            // The resource array is read only on the first load, so later resource
                            // changes are not seen by this catalog.
                            scala.collection.immutable.o resourceSchemes = aj.b((Object[]) context.getResources()
                                    .getStringArray(R.array.main_data_schemes)).o_();
                            // The set combines the fixed "jp.co.ixnerex.toaster", the
                            // main_data_schemes resource array and the running package name.
                            schemeSet = ((scala.collection.immutable.o) resourceSchemes
                                    .a((scala.collection.aa) scala.collection.immutable.x.MODULE$
                                            .a((Object) "jp.co.ixnerex.toaster"), bl.MODULE$.a()))
                                    .a((Object) pkg);
                            // loaded becomes true only after schemeSet is assigned. If reading the
                            // resources throws, loaded stays false and the next call tries again.
                            loaded = true;
                        }
                    }
                    return schemeSet;
		}

                /** スキームログ出力ロガー. */
		public static final class SchemeLogger extends scala.e.f implements ar {
                    final CatalogResolver catalog;

                    public SchemeLogger(CatalogResolver c) {
                        catalog = c;
                    }

                    @Override
                    public Object apply(Object arg0) {
                        ((scala.ad) arg0).g(new SchemeLogMessage(this));
                        // The argument is handed to g with SchemeLogMessage, and apply then
                        // returns scala.e.w.a whatever the content was.
                        return scala.e.w.a;
                    }

                    public static final class SchemeLogMessage extends scala.e.f implements ar {
                        private final SchemeLogger logger;

                        public SchemeLogMessage(SchemeLogger logger) {
                            this.logger = logger;
                        }

                        @Override
                        public Object apply(Object arg0) {
                            ay entry = (ay) arg0;
                            if (entry == null) {
                                // A null value is rejected with scala.ab before anything is
                                // logged.
                                throw new scala.ab(entry);
                            }
                            final BaseEntry action = (BaseEntry) entry.a();
                            String scheme = (String) entry.b();
                            // A logger tagged "AppScheme" is obtained for each logged entry, and
                            // the line reads as the entry name, ": ", then the scheme.
                            return TaggedLogger.forObject("AppScheme", logger.catalog)
                                    .logInfo(new bj()
                                            .f(action.name())
                                            .f(": ")
                                            .f(scheme)
                                            .toString());
                        }
                    }
                }
                /** 登録スキームを変換した一覧を返す. */
		@Override
		public final bk<String> getNestedSchemes() {
			// The derived list is rebuilt through DashSuffixer on every call, while the base set
			// it comes from is loaded only once.
			return (bk) getDirectSchemes()
					.b(new DashSuffixer(), bl.MODULE$.a());
		}

	}
}
