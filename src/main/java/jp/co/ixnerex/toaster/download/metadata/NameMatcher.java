/*
 * Predicate over Keys enumeration values. It returns a boxed true when the value's name equals the
 * stored string, and a null stored string matches only a null name. AttributeCollector uses it to
 * pick the key that a parsed pair names.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Enumeration;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class NameMatcher extends AbstractFunction1<Enumeration.Value, Object>
        implements Serializable
{
    private final String expectedName;
    
    public NameMatcher(String expectedName)
    {
        this.expectedName = expectedName;
    }
    
    @Override
    public final Object apply(Enumeration.Value key)
    {
        final String name = key.toString();
        return expectedName == null ? name == null : expectedName.equals(name);
    }
}
