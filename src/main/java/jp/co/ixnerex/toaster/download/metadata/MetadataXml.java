package jp.co.ixnerex.toaster.download.metadata;

import java.text.ParseException;
import java.util.NoSuchElementException;

import scala.Option$;
import scala.Predef$;
import scala.be;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.immutable.Map;
import scala.e.ac;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

public final class MetadataXml
{
    public static final class XmlCodec
    {
        public static Either<Throwable, NamedContentProp> parseXml(scala.xml.f doc)
                throws ac
        {
            try
            {
                // the XML accessors may throw ParseException without declaring it
                if (false)
                {
                    throw (ParseException) null;
                }
                final XmlElements.FileElement fe = XmlElements.FileElement.MODULE$;
                final Predef$ predef = Predef$.MODULE$;
                predef.a(doc.r().equals(fe.tagName));
                final String name = doc.c(fe.idAttribute).F();
                final XmlDefaults defaults = XmlDefaults.MODULE$;
                final Option$ options = Option$.MODULE$;
                
                final bk mappedMeta =
                        options.a(XmlElements.MapElement.MODULE$.nameMatcher.a(
                                defaults.style, doc))
                                .l_()
                                .c(new ChildEntryExtractor(), bl.MODULE$.a());
                
                final KeyValueMapFactory factory = KeyValueMapFactory.MODULE$;
                final Map entries = (Map) predef.a.a(mappedMeta);
                final KeyValueMap prop =
                        factory.create(entries);
                final be scalaPackage = be.MODULE$;
                return Right.a(new NamedContentProp(name, prop));
            }
            catch (AssertionError | IllegalArgumentException |
                    NoSuchElementException | ParseException e)
            {
                final be scalaPackage = be.MODULE$;
                return Left.a(e);
            }
        }
        
        public static scala.xml.f serialize(NamedContentProp props_)
        {
            final NamedContentProp props = props_;
            final XmlElements.FileElement fe = XmlElements.FileElement.MODULE$;
            final String name = props.name;
            final XmlDefaults defaults = XmlDefaults.MODULE$;
            final KeyValueMap prop = props.prop;
            final XmlElements.MapElement me = XmlElements.MapElement.MODULE$;
            final String style = defaults.style;
            final scala.xml.s xmlUtil = scala.xml.s.MODULE$;
            
            final scala.xml.f doc = fe.create(name,
                    me.create(style, xmlUtil.a(KeyValueMap.Keys.MODULE$.b()
                            .m_()
                            .c(
                                    new KeyToElementsFunction(prop),
                                    bl.MODULE$.a()))));
            
            return doc;
        }

        public XmlCodec()
        {
            MODULE$ = this;
        }
        
        public static XmlCodec MODULE$ = null;

        static
        {
            new XmlCodec();
        }
    }
    
    public static final class XmlDefaults
    {
        final String style = "fancy";
        
        public XmlDefaults()
        {
            MODULE$ = this;
        }
        
        public static XmlDefaults MODULE$ = null;
        
        static
        {
            new XmlDefaults();
        }
    }
}
