/*
 * Builds predicates that decide whether a URI matches any of a set of rules written as host/path
 * strings. matches reads the URI's scheme, then host, then path, chaining HostMatcher, PathMatcher
 * and SegmentMatcher so that each stage keeps the components read before it. ComponentMatcher then
 * applies each rule function to the scheme, host and path. ruleMatcher makes those rule functions:
 * RuleMatcher divides its rule into a host pattern and a path pattern. A URI must then pass
 * httpSchemeFilter, pathMatcher on the host, and patternMatcher on the path.
 */
package jp.co.ixnerex.toaster.controller;

import android.net.Uri;
import android.os.PatternMatcher;

import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ae;
import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.ag;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.immutable.an;

/**
 * 簡易フィルタ（マッチ文字列定数生成＆フィルタ）
 */
public final class AppHttpMatcher {
	public static AppHttpMatcher MODULE$ = null;
	static {
		new AppHttpMatcher();
	}
	private AppHttpMatcher() {
		MODULE$ = this;
		logger = TaggedLogger.forObject("AppHttpMatcherImp", this);
	}
        /** ロガー。 */
	final TaggedLogger logger;
        /** Http Scheme フィルタ。 */
	public static scala.n<String, Object> httpSchemeFilter() {
            class HttpSchemeFilter extends scala.e.f implements ar {

                @Override
                public Object apply(Object o) {
                    String scheme = (String) o;
                    // The http/https collection is rebuilt on every call, and a result of e at or
                    // above zero counts as a match.
                    return ((scala.collection.t) bl.MODULE$.a(aj.a((Object[]) new String[] {
                                "http", "https"
                        }))).e(scheme) >= 0;
                }
            }
            return new HttpSchemeFilter();
	}
        /**
         * パターンフィルタ（先頭が'*'なら後方一致、それ以外は完全一致）。
         * @param pattern パターン文字列
         * */
	public static scala.n<String, Object> pathMatcher(String pattern) {
		// Only the first character decides the mode: "*abc" gives a suffix test, while "abc" or a
		// pattern with '*' elsewhere must equal the value exactly. A null pattern throws
		// NullPointerException here.
		if (pattern.startsWith("*")) {
			return new SuffixMatcher(pattern);
		} else {
			return (scala.n<String, Object>) (scala.n) new ExactMatcher(pattern);
		}
	}
        /** 後方一致フィルタ（先頭の'*'を除いた文字列で比較）。 */
	public static final class SuffixMatcher extends scala.e.f implements ar {

            private final String pattern;

            public SuffixMatcher(String pattern) {
                this.pattern = pattern;
            }

            @Override
            public Object apply(Object o) {
                String value = (String) o;
                // endsWith is called on the value itself, so a null value throws
                // NullPointerException instead of returning false.
                return value.endsWith((String) ag.b(new an(aj.a(pattern)), 1));
            }
        }
        /** 完全一致フィルタ。 */
	public static final class ExactMatcher extends scala.e.f<Object, Object> implements ar {

            private final String expected;

            public ExactMatcher(String pattern) {
                expected = pattern;
            }

            @Override
            public Object apply(Object o) {
                boolean v = false;
                // A null expected pattern matches only a null value; otherwise String.equals gives
                // an exact, case-sensitive comparison.
                if (expected == null) {
                    v = (o == null);
                } else {
                    v = expected.equals(o);
                }
                return Boolean.valueOf(v);
            }
        }

        /** URIがいずれかのルールに一致するか判定する。 */
	public static boolean matches(bk<scala.x<String, String, String, Object>> rules, Uri uri) {
            // Uri.getScheme(), getHost() and getPath() may each return null on Android. Each is
            // wrapped with ae.a before the next stage is chained, and the final a receives
            // FalseDefault, whose function always returns false.
            return scala.e.x.a((Object) ae.a(uri.getScheme()).b(new HostMatcher(rules, uri)).a(new FalseDefault()));
	}

        /** 判定できない場合の既定値（false）。 */
	public static final class FalseDefault extends scala.e.e implements ar {

            @Override
            public Object apply() {
                return apply$mcZ$sp();
            }

            @Override
            public boolean apply$mcZ$sp() {
                return false;
            }
        }

        /** スキームを受け取り、ホストの判定へ進める。 */
	public static final class HostMatcher extends scala.e.f implements ar {

            public final bk rules;
            public final Uri uri;

            public HostMatcher(bk<scala.x<String, String, String, Object>> r, Uri id) {
                rules = r;
                uri = id;
            }

            @Override
            public Object apply(Object arg0) {
                String scheme = (String) arg0;
                return ae.a(uri.getHost()).b(new PathMatcher(this, scheme));
            }
        }

        /** ホストを受け取り、パスの判定へ進める。 */
	public static final class PathMatcher extends scala.e.f implements ar {
            final HostMatcher hostMatcher;
            public final String scheme;

            public PathMatcher(HostMatcher hm, String v) {
                hostMatcher = hm;
                scheme = v;
            }

            @Override
            public Object apply(Object arg0) {
                String host = (String) arg0;
                return ae.a(hostMatcher.uri.getPath()).a(new SegmentMatcher(this, host));
            }
        }

        /** パスを受け取り、いずれかのルールに一致するか判定する。 */
	public static final class SegmentMatcher extends scala.e.f implements ar {
            final PathMatcher pathMatcher;
            public final String host;

            public SegmentMatcher(PathMatcher pm, String v) {
                pathMatcher = pm;
                host = v;
            }

            @Override
            public Object apply(Object arg0) {
                String path = (String) arg0;
                return pathMatcher.hostMatcher.rules.c(new ComponentMatcher(this, path));
            }
        }

        /** ルールに scheme/host/path を適用する。 */
	public static final class ComponentMatcher extends scala.e.f implements ar {

            private final SegmentMatcher segmentMatcher;
            private final String path;

            public ComponentMatcher(SegmentMatcher sm, String v) {
                segmentMatcher = sm;
                path = v;
            }

            @Override
            public Object apply(Object o) {
                // Each rule is a three-argument function, and its result is converted by
                // scala.e.x.a into the boolean handed back to rules.c.
                return scala.e.x.a(((scala.x) o)
                        .apply(segmentMatcher.pathMatcher.scheme, segmentMatcher.host, path));
            }
        }

        /**
         * パスマッチャ生成（末尾が'*'なら前方一致、それ以外は完全一致）.
         * @param pattern パターン
         * @return マッチ実行
         */
	public static scala.n<String, Object> patternMatcher(final String pattern) {
		final PatternMatcher matcher;
		// Only a trailing '*' selects prefix mode: the pattern is shortened through an(...).d(1)
		// and compiled as PATTERN_PREFIX, so a shortened "/news/" accepts "/news/today". Any other
		// pattern, including an empty one, uses PATTERN_LITERAL and must equal the whole path.
		if (pattern.endsWith("*")) {
			matcher = new PatternMatcher((String) new an(aj.a(pattern)).d(1), PatternMatcher.PATTERN_PREFIX);
		} else {
			matcher = new PatternMatcher(pattern, PatternMatcher.PATTERN_LITERAL);
		}
		return new PatternFilter(matcher);
	}
        /** prefix match/literal match フィルタ. */
	public static final class PatternFilter extends scala.e.f implements ar {

            private final PatternMatcher matcher;

            public PatternFilter(PatternMatcher m) {
                matcher = m;
            }

            @Override
            public Object apply(Object o) {
                return matcher.match((String) o);
            }
        }
        /**
         * ルール文字列（host/path形式）から scheme/host/path の判定関数を生成する.
         * @param path ルール文字列
         * @return scheme/host/path判定
         */
	public static scala.x<String, String, String, Object> ruleMatcher(String path) {
		return new RuleMatcher(path);
	}
        /** '/'以外の文字か判定する. */
	public static final class NonSlashPredicate extends scala.e.f<Object, Object> implements ar {

            @Override
            public Object apply(Object o) {
                // The element, converted by scala.e.x.b, is compared to '/', so the predicate is
                // true for every character except a slash.
                return '/' != scala.e.x.b(o);
            }
        }

        /** ルールを最初の'/'の手前でホスト部とパス部に分けて判定する. */
	public static final class RuleMatcher extends scala.e.o implements ar {

            private final String rule;

            public RuleMatcher(String p) {
                rule = p;
            }

            @Override
            public Object apply(Object obj0, Object obj1, Object obj2) {
                String scheme = (String) obj0;
                String host = (String) obj1;
                String path = (String) obj2;
                // The rule is divided again on every call, and fresh matchers are built each time.
                // Because && stops at the first false, the scheme is tested first, then the host
                // against the first piece, then the path against the second.
                ay pieces = ag.e(new an(aj.a(rule)), new NonSlashPredicate());
                String hostPat = (String) pieces.a();
                String pathPat = (String) pieces.b();
                return scala.e.x.a(httpSchemeFilter().apply(scheme)) &&
                        scala.e.x.a(pathMatcher(hostPat).apply(host)) &&
                        scala.e.x.a(patternMatcher(pathPat).apply(path));
            }
        }
}
