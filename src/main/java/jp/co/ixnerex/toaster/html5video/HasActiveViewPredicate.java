/*
 * Tests a custom-view session. The result is true while its weak activity reference still points
 * to an activity, and false once the activity has been taken or collected.
 */
package jp.co.ixnerex.toaster.html5video;

import scala.ar;

public final class HasActiveViewPredicate extends scala.e.f implements ar {
  @Override
  public final Object apply(Object o) {
    CustomViewSupport.CustomViewSession session = (CustomViewSupport.CustomViewSession)o;

    return session.activityRef.get() != null;
  }
}
