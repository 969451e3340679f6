/*
 * Returns the creator id of any object. The object is wrapped with WrapperFactory and passed to
 * castTo along with a tag built from HasCreatorId.class. A function that reads creatorId() is then
 * handed to the a method of the castTo result.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ad;
import scala.ar;

public final class CreatorIdLookup {
  public static CreatorIdLookup MODULE$ = null;

  static {
    new CreatorIdLookup();
  }

  private CreatorIdLookup() {
    MODULE$ = this;
  }

  public static ad<Object> creatorIdOf(final Object fragment) {
    final ValueWrapper fragmentWrapper = WrapperFactory.MODULE$.wrap(fragment);
    final scala.d.e creatorTag = scala.d.f.MODULE$.a(HasCreatorId.class);
    TypeMarkerFactory.MODULE$.create();
    final class CreatorIdFunction extends scala.e.f implements ar {
      @Override
      public final Object apply(final Object obj) {
        // A value that is not a HasCreatorId throws ClassCastException here.
        final HasCreatorId creator = (HasCreatorId) obj;

        return creator.creatorId();
      }

    }

    return fragmentWrapper.castTo(creatorTag).a(new CreatorIdFunction());
  }
}
