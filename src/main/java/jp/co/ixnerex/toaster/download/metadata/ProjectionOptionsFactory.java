/*
 * Creates ProjectionOptions from a given settings map or from an empty one. With empty settings,
 * projection() returns PassThrough, stereoMode() returns Mono and domeTilt() returns 0.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Option;
import scala.Predef$;
import scala.collection.immutable.Map;
import scala.collection.immutable.Nil$;

public final class ProjectionOptionsFactory
{
    public static ProjectionOptions createDefault()
    {
        // Predef.Map applied to Nil gives an empty immutable map, so resolveSettings finds no
        // transform key.
        final Map<String, Option<Object>> settings =
                (Map<String, Option<Object>>) Predef$.MODULE$.Map().apply((scala.collection.Seq) Nil$.MODULE$);
        
        return new ProjectionOptions(settings);
    }
    
    public static ProjectionOptions create(
            final Map<String, Option<Object>> settings)
    {
        return new ProjectionOptions(settings);
    }

    private ProjectionOptionsFactory()
    {
        // The private constructor records the single instance, which the static block creates
        // once.
        MODULE$ = this;
    }
    
    public static ProjectionOptionsFactory MODULE$ = null;

    static
    {
        new ProjectionOptionsFactory();
    }
}
