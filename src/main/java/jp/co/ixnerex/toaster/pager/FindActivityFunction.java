/*
 * Takes a value, converts it to a web index with x.e, and passes a function to the result of
 * WebMasterLookup.webMasterOf for the host fragment's activity. Given a WebMaster, that function
 * builds a section for the index and hands it to the operator's indexOfCreator, which adds it and
 * returns its position.
 */
package jp.co.ixnerex.toaster.pager;

import android.support.v4.app.Fragment;

import scala.ar;
import scala.e.x;

public final class FindActivityFunction extends scala.e.f implements ar {
    private final PagerHost.PageOperator operator;

    public FindActivityFunction(PagerHost.PageOperator pageOperator) {
        this.operator = pageOperator;
    }

    @Override
    public final Object apply(Object obj) {
        final int webIndex = x.e(obj);
        final PagerHost.PageOperator pageOperator = this.operator;
        return WebMasterLookup.webMasterOf(((Fragment) pageOperator.host).getActivity()).a(
              new scala.e.f() {
                 @Override
                 public Object apply(Object master) {
                    return pageOperator.indexOfCreator(pageOperator.createItem(webIndex, (WebMaster) master));
                 }
              });
    }
}
