/*
 * Singleton function that turns a SwipelessViewPager into a new SwipePagePreference; that
 * constructor reads the swipe preference at once, so each call sets the pager's swipeEnabled
 * immediately. MODULE$ is set when the class initialises.
 */
package jp.co.ixnerex.toaster.settings;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

public final class SwipePageFactory implements scala.n {

	private SwipePageFactory() {
		MODULE$ = this;
	}

	public static SwipePageFactory MODULE$ = null;

	static {
		new SwipePageFactory();
	}

	//
	// function1 /////////////////////////////////
	//
	@Override
	public void apply$mcVI$sp(int v1) {
		scala.o.f(this, v1);
	}

	@Override
	public String toString() {
		return "<function1>";
	}

	@Override
	public Object apply(Object v1) {
		SwipelessViewPager pager = (SwipelessViewPager) v1;
		return new SwipePagePreference(pager);
	}
}
