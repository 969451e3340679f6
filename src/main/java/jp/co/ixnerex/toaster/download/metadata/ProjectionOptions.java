/*
 * Interprets a settings map as projection metadata. Each accessor first takes the nested map under
 * MetadataKeys.TransformKey through resolveSettings, then reads one attribute. It falls back to a
 * fixed default when the attribute is absent, unrecognised or of an unexpected type. stereoMode,
 * domeTilt and domeRotation call projection() first and read their own attribute only for the
 * matching projection type. Nothing is cached, so every call walks the map again.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Some;
import scala.collection.immutable.Map;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.StringBuilder;
import scala.runtime.BoxesRunTime;
import scala.runtime.RichDouble$;

public final class ProjectionOptions
{
    private final Map<String, Option<Object>> settings;
    
    public ProjectionOptions(Map<String, Option<Object>> settings)
    {
        this.settings = settings;
    }

    /**
     * Returns the map stored under the transform key. It returns an empty map when the key is
     * missing or its value is not a Map, so every accessor then yields its default.
     */
    private Map<String, Object> resolveSettings()
    {
        final String key = MetadataKeys.MODULE$.TransformKey;
        final Option<Option<Object>> result = settings.get(key);
        final None$ none = None$.MODULE$;

        Object r = null;
        // Example: settings without the transform key give an empty map, and projection() then
        // returns PassThrough's name.
        if (none.equals(result))
        {
            final Predef$ predef = Predef$.MODULE$;
            r = predef.Map().apply((scala.collection.Seq) Nil$.MODULE$);
        }
        else if (result instanceof Some)
        {
            final Some<?> some = (Some<?>)result;
            r = some.x();
            
            if (!(r instanceof Map<?, ?>))
            {
                final Predef$ predef = Predef$.MODULE$;
                r = predef.Map().apply((scala.collection.Seq) Nil$.MODULE$);
            }
        }
        else
        {
            // Any result that is neither None nor Some, such as null, raises MatchError.
            throw new MatchError(result);
        }

        return (Map<String, Object>)r;
    }
    
    /**
     * Returns the method attribute's text when ProjectionType recognises it, otherwise
     * PassThrough's name. The raw value goes through toString, so a non-string value is tested by
     * its printed form.
     */
    public final String projection()
    {
        final Option<Object> result = resolveSettings()
                .get(AttributeNames.MODULE$.methodAttr);
        final None$ none = None$.MODULE$;
        final ProjectionType types;
        String r;

        // A result that is not an Option, such as null, raises MatchError before any default is
        // chosen.
        if (!none.equals(result) && !(result instanceof Some))
        {
            throw new MatchError(result);
        }
        
        if (!none.equals(result) && result instanceof Some)
        {
            final Object value = ((Some<?>)result).x();
            types = ProjectionType.MODULE$;
            
            // Example: an unknown method such as "foo" fails isKnown and becomes PassThrough.
            if (types.isKnown(value.toString()))
            {
                r = value.toString();
            }
            else
            {
                r = types.PassThrough().toString();
            }
        }
        else
        {
            types = ProjectionType.MODULE$;
            r = types.PassThrough().toString();
        }
        
        return r;
    }
    
    /**
     * Only an equirectangular projection reads the multiplex attribute. Any other projection, or a
     * missing or unrecognised mode, gives Mono's name.
     */
    public final String stereoMode()
    {
        final String proj = projection();
        final ProjectionType types = ProjectionType.MODULE$;
        final String r;
        
        if (proj.equals(types.Equirectangular().toString()))
        {
            final Option<Object> result = resolveSettings()
                    .get(AttributeNames.MODULE$.multiplexAttr);
            final None$ none = None$.MODULE$;

            if (!none.equals(result) && !(result instanceof Some))
            {
                throw new MatchError(result);
            }
            
            if (!none.equals(result) && result instanceof Some)
            {
                final Object value = ((Some<?>)result).x();
                final StereoMode modes = StereoMode.MODULE$;
                
                if (modes.isKnown(value.toString()))
                {
                    r = value.toString();
                }
                else
                {
                    r = modes.Mono().toString();
                }
            }
            else
            {
                final StereoMode modes = StereoMode.MODULE$;
                r = modes.Mono().toString();
            }
        }
        else
        {
            final StereoMode modes = StereoMode.MODULE$;
            r = modes.Mono().toString();
        }
        
        return r;
    }
    
    /**
     * Returns 90 only when the projection is DomeMaster and the elevation attribute rounds to, or
     * parses as, exactly 90. Any other value, type or projection leaves the result at 0.
     */
    public final int domeTilt()
    {
        final String proj = projection();
        final ProjectionType types = ProjectionType.MODULE$;
        int r = 0;
        
        if (proj.equals(types.DomeMaster().toString()))
        {
            final Option<Object> result = resolveSettings()
                    .get(AttributeNames.MODULE$.elevationAttr);
            final None$ none = None$.MODULE$;

            if (!none.equals(result) && !(result instanceof Some))
            {
                throw new MatchError(result);
            }
            
            if (!none.equals(result) && result instanceof Some)
            {
                final Object el = ((Some<?>)result).x();
                
                if (el instanceof Double)
                {
                    final double elDouble = BoxesRunTime.unboxToDouble(el);
                    final RichDouble$ richDouble = RichDouble$.MODULE$;
                    final Predef$ predef = Predef$.MODULE$;
                    // round gives a long that is cast to int, so 89.5 and 90.4 both become 90 and
                    // give a tilt of 90.
                    final int elInt = (int)richDouble.round$extension(elDouble);
                    
                    if (elInt == 90)
                    {
                        r = 90;
                    }
                }
                else if (el instanceof String)
                {
                    final String elString = (String)el;
                    final Predef$ predef = Predef$.MODULE$;
                    final String text = predef.augmentString(elString);
                    final StringOps ops = new StringOps(text);
                    // Text that is not a plain integer, such as "90.0" or " 90", parses to the
                    // fallback 0 and leaves the tilt at 0.
                    final int elInt = parseIntOr(ops, 0);
                    
                    if (elInt == 90)
                    {
                        r = 90;
                    }
                }
            }
        }
        
        return r;
    }
    
    /**
     * For a DomeMaster projection, returns the view attribute as a whole angle from 0 to 360. It
     * returns 180 when the attribute is missing, out of range, unparseable or of another type.
     * Other projections give 0.
     */
    public final int domeRotation()
    {
        final String proj = projection();
        final ProjectionType types = ProjectionType.MODULE$;
        final int r;
        
        if (proj.equals(types.DomeMaster().toString()))
        {
            final Option<Object> result = resolveSettings()
                    .get(AttributeNames.MODULE$.viewAttr);
            final None$ none = None$.MODULE$;

            if (!none.equals(result) && !(result instanceof Some))
            {
                throw new MatchError(result);
            }
            
            if (!none.equals(result) && result instanceof Some)
            {
                final Object value = ((Some<?>)result).x();
                int rotation;
            
                if (value instanceof Double)
                {
                    final double angle = BoxesRunTime.unboxToDouble(value);
                    final RichDouble$ richDouble = RichDouble$.MODULE$;
                    final Predef$ predef = Predef$.MODULE$;
                    final int intAngle = (int)richDouble.round$extension(angle);
                    
                    // The range check uses the rounded value. 360.4 is accepted as 360 and -0.4 as
                    // 0, while 360.5 rounds to 361 and falls back to 180.
                    if (intAngle <= 360 && intAngle >= 0)
                    {
                        final RichDouble$ richDoubleAgain = RichDouble$.MODULE$;
                        final Predef$ predefAgain = Predef$.MODULE$;
                        rotation = (int)richDoubleAgain.round$extension(angle);
                    }
                    else
                    {
                        rotation = 180;
                    }
                }
                else if (value instanceof String)
                {
                    final String angle = (String)value;
                    final Predef$ predef = Predef$.MODULE$;
                    final String text = predef.augmentString(angle);
                    final StringOps ops = new StringOps(text);
                    
                    // Unparseable text yields Integer.MAX_VALUE, which fails the test and gives
                    // 180. The toInt calls below therefore run only on text already known to
                    // parse. Examples: "45" gives 45, "-10" gives 180 and "abc" gives 180.
                    if (parseIntOr(ops, Integer.MAX_VALUE) <= 360)
                    {
                        final Predef$ predefLower = Predef$.MODULE$;
                        final String lowerText = predefLower.augmentString(angle);
                        final StringOps lowerOps = new StringOps(lowerText);

                        if (lowerOps.toInt() >= 0)
                        {
                            final Predef$ predefValue = Predef$.MODULE$;
                            final String valueText = predefValue.augmentString(angle);
                            final StringOps valueOps = new StringOps(valueText);
                            rotation = valueOps.toInt();
                        }
                        else
                        {
                            rotation = 180;
                        }
                    }
                    else
                    {
                        rotation = 180;
                    }
                }
                else
                {
                    // A value of any other type, such as a Boolean, also falls back to 180.
                    rotation = 180;
                }
                
                r = rotation;
            }
            else
            {
                r = 180;
            }
        }
        else
        {
            // Non-dome projections report no rotation.
            r = 0;
        }
        
        return r;
    }
    
    /**
     * Returns ops.toInt(), or the fallback when that throws NumberFormatException, for example for
     * "", "12.5" or a number beyond int range.
     */
    private static int parseIntOr(StringOps ops, int fallback)
    {
        try
        {
            return ops.toInt();
        }
        catch (NumberFormatException e)
        {
            return fallback;
        }
    }
    
    public final boolean hasValidProjection()
    {
        // Judges the resolved projection, so a missing or unknown method is tested as PassThrough.
        return ProjectionType.MODULE$.isSpherical(projection());
    }
    
    @Override
    public final String toString()
    {
        // Prints the raw settings entries, for example ProjectionOptions((key,value)).
        return settings.mkString(new StringBuilder()
                .append(getClass().getSimpleName())
                .append("(").toString(), ", ", ")");
    }
}
