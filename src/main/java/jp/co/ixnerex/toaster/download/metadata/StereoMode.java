/*
 * Singleton of named stereo layout values, created with c in its constructor. Its one check,
 * isKnown, hands b() a StereoNameMatcher that compares a value's string form with the given name.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.ar;
import scala.e_2;

public final class StereoMode extends e_2
{
    public static StereoMode MODULE$;
    private final f Mono;
    private final f TopBottom;
    private final f SideBySide;

    public final f Mono()
    {
        return Mono;
    }

    public final f SideBySide()
    {
        return SideBySide;
    }

    public final f TopBottom()
    {
        return TopBottom;
    }

    public final boolean isKnown(String name)
    {
        return (b()).c(new StereoNameMatcher(name));
    }

    private StereoMode()
    {
        super((byte) 0);
        MODULE$ = this;
        Mono = c("mono");
        TopBottom = c("top_bottom");
        SideBySide = c("side_by_side");
    }

    static
    {
        new StereoMode();
    }

    public static final class StereoNameMatcher extends scala.e.f implements ar
    {
        private final String name;

        @Override
        public final Object apply(Object stereo)
        {
            String stereoName = ((e_2.f) stereo).toString();
            // A null string form matches only a null name; any other name must match exactly,
            // including case.
            return stereoName==null ? name==null : stereoName.equals(name);
        }

        public StereoNameMatcher(String name)
        {
            this.name = name;
        }
    }
}
