/*
 * A value class pairing a name with a KeyValueMap, with equality and product access defined over
 * those two fields in Scala case-class style. PostPlayHandler builds one from a content title and
 * a post-play URL, then writes it to a data file.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.ak;
import scala.ar;
import scala.collection.aw;

public final class NamedContentProp
    implements ak, ar
{
    final String name;
    public final KeyValueMap prop;

    public NamedContentProp(String _name, KeyValueMap _prop)
    {
        name = _name;
        prop = _prop;
    }

    @Override
    public final boolean canEqual(Object that)
    {
        return that instanceof NamedContentProp;
    }

    /**
     * Equal when the names and the props are both equal (null equals only null) and the other
     * side's canEqual accepts this. The same reference returns true at once.
     */
    @Override
    public final boolean equals(Object that)
    {
        boolean flag;
        if(this!=that) {
            if(that instanceof NamedContentProp) {
                NamedContentProp namedcontentprop = (NamedContentProp)that;
                
                String s = name;
                String s1 = namedcontentprop.name;
                
                boolean flag1;
                if(s==null ? s1==null : s.equals(s1)) {
                    KeyValueMap keyvaluemap = prop;
                    KeyValueMap keyvaluemap1 = namedcontentprop.prop;
                    
                    if(keyvaluemap==null ? keyvaluemap1==null : keyvaluemap.equals(keyvaluemap1)) {
                        // Asking the other instance keeps equality symmetric; since the class is
                        // final, this check always passes here.
                        if(namedcontentprop.canEqual(this))
                            flag1 = true;
                        else
                            flag1 = false;
                    } else
                        flag1 = false;
                } else
                    flag1 = false;
                
                if(flag1)
                    flag = true;
                else
                    flag = false;
            } else
                flag = false;
        } else
            flag = true;
        
        return flag;
    }

    @Override
    public final int hashCode()
    {
        return scala.e.ak.b(this);
    }

    @Override
    public final int productArity()
    {
        // Must match productElement, which serves exactly indexes 0 and 1.
        return 2;
    }

    @Override
    public final Object productElement(int n)
    {
        Object obj;
        // Example: productElement(0) is name, productElement(1) is prop, and productElement(2)
        // throws IndexOutOfBoundsException with message "2".
        switch(n) {
            case 0:
                obj = name;
                break;
            case 1:
                obj = prop;
                break;
            default:
                Integer integer = Integer.valueOf(n);
                throw new IndexOutOfBoundsException(integer.toString());
        }
        return obj;
    }

    @Override
    public final aw<Object> productIterator()
    {
        return scala.e.ak.c(this);
    }

    @Override
    public final String productPrefix()
    {
        return "NamedContentProp";
    }

    @Override
    public final String toString()
    {
        return scala.e.ak.a(this);
    }
}
