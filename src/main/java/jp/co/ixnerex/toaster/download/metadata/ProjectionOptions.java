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

    private Map<String, Object> resolveSettings()
    {
        final String key = MetadataKeys.MODULE$.TransformKey;
        final Option<Option<Object>> result = settings.e(key);
        final None$ none = None$.MODULE$;

        Object r = null;
        if (none.equals(result))
        {
            final Predef$ predef = Predef$.MODULE$;
            r = predef.a.a(Nil$.MODULE$);
        }
        else if (result instanceof Some)
        {
            final Some<?> some = (Some<?>)result;
            r = some.a;
            
            if (!(r instanceof Map<?, ?>))
            {
                final Predef$ predef = Predef$.MODULE$;
                r = predef.a.a(Nil$.MODULE$);
            }
        }
        else
        {
            throw new MatchError(result);
        }

        return (Map<String, Object>)r;
    }
    
    public final String projection()
    {
        final Option<Object> result = resolveSettings()
                .e(AttributeNames.MODULE$.methodAttr);
        final None$ none = None$.MODULE$;
        final ProjectionType types;
        String r;

        if (!none.equals(result) && !(result instanceof Some))
        {
            throw new MatchError(result);
        }
        
        if (!none.equals(result) && result instanceof Some)
        {
            final Object value = ((Some<?>)result).a;
            types = ProjectionType.MODULE$;
            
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
    
    public final String stereoMode()
    {
        final String proj = projection();
        final ProjectionType types = ProjectionType.MODULE$;
        final String r;
        
        if (proj.equals(types.Equirectangular().toString()))
        {
            final Option<Object> result = resolveSettings()
                    .e(AttributeNames.MODULE$.multiplexAttr);
            final None$ none = None$.MODULE$;

            if (!none.equals(result) && !(result instanceof Some))
            {
                throw new MatchError(result);
            }
            
            if (!none.equals(result) && result instanceof Some)
            {
                final Object value = ((Some<?>)result).a;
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
    
    public final int domeTilt()
    {
        final String proj = projection();
        final ProjectionType types = ProjectionType.MODULE$;
        int r = 0;
        
        if (proj.equals(types.DomeMaster().toString()))
        {
            final Option<Object> result = resolveSettings()
                    .e(AttributeNames.MODULE$.elevationAttr);
            final None$ none = None$.MODULE$;

            if (!none.equals(result) && !(result instanceof Some))
            {
                throw new MatchError(result);
            }
            
            if (!none.equals(result) && result instanceof Some)
            {
                final Object el = ((Some<?>)result).a;
                
                if (el instanceof Double)
                {
                    final double elDouble = BoxesRunTime.h(el);
                    final RichDouble$ richDouble = RichDouble$.MODULE$;
                    final Predef$ predef = Predef$.MODULE$;
                    final int elInt = (int)richDouble.d(elDouble);
                    
                    if (elInt == 90)
                    {
                        r = 90;
                    }
                }
                else if (el instanceof String)
                {
                    final String elString = (String)el;
                    final Predef$ predef = Predef$.MODULE$;
                    final String text = predef.a(elString);
                    final StringOps ops = new StringOps(text);
                    final int elInt = ops.toInt();
                    
                    if (elInt == 90)
                    {
                        r = 90;
                    }
                }
            }
        }
        
        return r;
    }
    
    public final int domeRotation()
    {
        final String proj = projection();
        final ProjectionType types = ProjectionType.MODULE$;
        final int r;
        
        if (proj.equals(types.DomeMaster().toString()))
        {
            final Option<Object> result = resolveSettings()
                    .e(AttributeNames.MODULE$.viewAttr);
            final None$ none = None$.MODULE$;

            if (!none.equals(result) && !(result instanceof Some))
            {
                throw new MatchError(result);
            }
            
            if (!none.equals(result) && result instanceof Some)
            {
                final Object value = ((Some<?>)result).a;
                int rotation;
            
                if (value instanceof Double)
                {
                    final double angle = BoxesRunTime.h(value);
                    final RichDouble$ richDouble = RichDouble$.MODULE$;
                    final Predef$ predef = Predef$.MODULE$;
                    final int intAngle = (int)richDouble.d(angle);
                    
                    if (intAngle <= 360 && intAngle >= 0)
                    {
                        final RichDouble$ richDoubleAgain = RichDouble$.MODULE$;
                        final Predef$ predefAgain = Predef$.MODULE$;
                        rotation = (int)richDoubleAgain.d(angle);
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
                    final String text = predef.a(angle);
                    final StringOps ops = new StringOps(text);
                    
                    if (ops.toInt() <= 360)
                    {
                        final Predef$ predefLower = Predef$.MODULE$;
                        final String lowerText = predefLower.a(angle);
                        final StringOps lowerOps = new StringOps(lowerText);

                        if (lowerOps.toInt() >= 0)
                        {
                            final Predef$ predefValue = Predef$.MODULE$;
                            final String valueText = predefValue.a(angle);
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
            r = 0;
        }
        
        return r;
    }
    
    public final boolean hasValidProjection()
    {
        return ProjectionType.MODULE$.isSpherical(projection());
    }
    
    @Override
    public final String toString()
    {
        return settings.a(new StringBuilder()
                .f(getClass().getSimpleName())
                .f("(").toString(), ", ", ")");
    }
}
