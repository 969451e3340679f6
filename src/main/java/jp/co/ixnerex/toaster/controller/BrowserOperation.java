/*
 * Defines how fragments that host a pager open URLs. BrowserControl is the operation set,
 * PagerHolder exposes one, and PagerFragmentMixin, which is both a PagerHolder and a PagerHost,
 * carries PagerBrowserControl. That control opens a URL by asking the activity's WebMaster for a
 * new creator section and recording the URL through homepages().setTitle for that section. It then
 * looks up the section's index through the mixin's operator. openNewsEntry reuses loadUrl with the
 * feed item's entry link.
 */
package jp.co.ixnerex.toaster.controller;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toaster.pager.PagerHost;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toaster.pager.WebMasterLookup;
import jp.co.ixnerex.toaster.news.refresh.FeedItemLink;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

/**
 * ブラウザ操作インタフェース
 */
public final class BrowserOperation {

	/**
	 * ブラウザコントロール
	 */
	public static interface BrowserControl {
		/** URLをブラウザに読み込む. */
		void loadUrl(String url);
		/** ニュースエントリを開く. */
		void openNewsEntry(FeedItemLink feedItemLink);
	}

	/**
	 * ページャーフラグメントに拡張されるミキシンインタフェース
	 */
	public static interface PagerFragmentMixin extends PagerHolder, PagerHost {
            /** ページャー上でURLを開くブラウザコントロール. */
            final class PagerBrowserControl implements BrowserControl {
                /** ミキシン. */
		private final PagerFragmentMixin mixin;
                /** コンストラクタ. */
                public PagerBrowserControl(PagerFragmentMixin mixin_) {
                    mixin = mixin_;
                }

                public final PagerFragmentMixin jp$co$ixnerex$toaster$controller$BrowserOperation$PagerFragmentMixin$$anon$$$outer() {
                    return mixin;
                }

                /** URLをホームページとするページを追加する. */
                @Override
                public final void loadUrl(final String url) {
                    class HomepageAction extends scala.e.f implements ar {

                        public HomepageAction() {
                        }

                        public final int apply(WebMaster w) {
                            Section section = w.newCreator();
                            w.homepages().setTitle(section, url);
                            // The index from indexOfCreator becomes the result of apply, but
                            // loadUrl ignores whatever g returns.
                            return jp$co$ixnerex$toaster$controller$BrowserOperation$PagerFragmentMixin$$anon$$$outer()
                                    .getOperator().indexOfCreator(section);
                        }

                        @Override
                        public final Object apply(Object o) {
                            return apply((WebMaster) o);
                        }
                    }
                    // The mixin must also be a Fragment or the cast throws ClassCastException, and
                    // its activity is looked up at the moment loadUrl is called.
                    WebMasterLookup.webMasterOf(((Fragment) mixin).getActivity())
                            .g(new HomepageAction());
                }

                @Override
                public final void openNewsEntry(FeedItemLink link) {
                    loadUrl(link.entryLink());
                }
            }
	}
	/**
	 * ブラウザコントロールを提供するインタフェース.
	 */
	public static interface PagerHolder {
		/** ブラウザ操作を行う. */
		BrowserControl browserControl();
	}
}
