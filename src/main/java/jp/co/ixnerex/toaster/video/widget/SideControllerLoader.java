/*
 * Finds, inflates, shows or hides the optional side controller view of a MediaControllerPanel.
 * SideControllerHolder looks up R.id.sideController through the panel. SideStubLookup inflates the
 * R.id.sideControllerStub ViewStub found under the panel's parent. HappyLayouts.attachHolder uses
 * both.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.View;
import android.view.ViewStub;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.holder.Holder;
import jp.co.ixnerex.toolbox.view.ViewFinder;
import jp.co.ixnerex.toolbox.view.ViewUtils;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.ar;
import scala.e.w;

public final class SideControllerLoader {

    static public final class SideControllerHolder {

        public final MediaControllerPanel holder;

        public SideControllerHolder(final MediaControllerPanel holder) {
            this.holder = holder;
        }

        public final ad<View> findSideView() {
            return ae.a(this.holder.findView(R.id.sideController));
        }

        /**
         * Hides the side view if one is found and returns ac.MODULE$ in every case, which
         * attachHolder keeps as its showSide value.
         */
        public final ac hideSideView() {
            findSideView().g(new HideViewFunction());
            return ac.MODULE$;
        }

        static public final class HideViewFunction extends scala.e.f implements ar {
            @Override
            public final Object apply(final Object v1) {
                final View sideController = (View)v1;
                sideController.setVisibility(ViewUtils.visibilityOf(false));
                return w.a;
            }
        }

        // サイドコントローラのスタブを探して展開する
        public final class SideStubLookup extends scala.e.a_2 implements ar {
            @Override
            public final Object apply() {
                final int sideControllerStub = R.id.sideControllerStub;
                TypeMarkerFactory.create();
                final Holder stubKey = Holder.Factory.of(sideControllerStub);
                final ViewFinder finder = ViewUtils.newViewWrapper(SideControllerHolder.this.holder.parent);
                return finder.findViewByKey(stubKey, scala.d.k.a(ViewStub.class))
                    .a(new InflateSideStubFunction());
            }
        }

        static public final class InflateSideStubFunction extends scala.e.f implements ar {
            @Override
            public final Object apply(final Object v1) {
                final ViewStub sideControllerStub = (ViewStub)v1;
                // ViewStub.inflate swaps the stub in its parent for the inflated layout and
                // returns that view; a stub inflates only once, so a later lookup no longer finds
                // it.
                return sideControllerStub.inflate();
            }
        }
    }
}
