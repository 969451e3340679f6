/*
 * Singleton of named projection values, with two checks on a raw name. isKnown hands b() a
 * ProjectionNameMatcher for the name. isSpherical compares the name with the string forms of
 * DomeMaster, Equirectangular and Vr180, leaving PassThrough out.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.ar;
import scala.e_2;

public final class ProjectionType extends e_2
{
    public static ProjectionType MODULE$;
    private final f PassThrough;
    private final f DomeMaster;
    private final f Equirectangular;
    private final f Vr180;

    public final f DomeMaster()
    {
        return DomeMaster;
    }

    public final f Equirectangular()
    {
        return Equirectangular;
    }

    public final f PassThrough()
    {
        return PassThrough;
    }

    public final f Vr180()
    {
        return Vr180;
    }

    public final boolean isKnown(String name)
    {
        return (b()).c(new ProjectionNameMatcher(name));
    }

    public final boolean isSpherical(String name)
    {
        // The non-short-circuit | runs all three comparisons. A null name gives false, because
        // equals(null) is false.
        return DomeMaster().toString().equals(name) | Equirectangular().toString().equals(name) | Vr180().toString().equals(name);
    }

    private ProjectionType()
    {
        super((byte) 0);
        MODULE$ = this;
        PassThrough = c("pass_through");
        DomeMaster = c("dome_master");
        Equirectangular = c("equirectangular");
        Vr180 = c("vr180");
    }

    static
    {
        new ProjectionType();
    }

    public static final class ProjectionNameMatcher extends scala.e.f implements ar
    {
        private final String name;

        @Override
        public final Object apply(Object projection)
        {
            String projectionName = ((e_2.f) projection).toString();
            // A null string form matches only a null name; otherwise the comparison is exact and
            // case-sensitive.
            return projectionName==null ? name==null : projectionName.equals(name);
        }

        public ProjectionNameMatcher(String name)
        {
            this.name = name;
        }
    }
}
