/*
 * Converts between an XML file element and a NamedContentProp, which is a name plus a KeyValueMap.
 * parseXml checks the root tag and reads the attribute named by FileElement.idAttribute as the
 * name. It then finds the map child of the configured style and collects its entries into a
 * KeyValueMap, returning the listed failures as Left instead of throwing them. serialize goes the
 * other way, emitting one child per key that has a value. XmlDefaults holds the style that both
 * directions share, so a document written here has its map found again by parseXml.
 */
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
                final SspXmlCodec.FileElement fe = SspXmlCodec.FileElement.MODULE$;
                final Predef$ predef = Predef$.MODULE$;
                // A root whose tag differs from FileElement.tagName raises AssertionError, which
                // the catch below turns into a Left.
                if (!doc.r().equals(fe.tagName)) throw new AssertionError("assertion failed");
                final String name = doc.c(fe.idAttribute).F();
                final XmlDefaults defaults = XmlDefaults.MODULE$;
                final Option$ options = Option$.MODULE$;
                
                // Finds the map child whose style equals XmlDefaults.style, then extracts its
                // entries through ChildEntryExtractor.
                final bk mappedMeta =
                        SspXmlCodec.MapElement.MODULE$.nameMatcher.findChild(
                                defaults.style, doc)
                                .l_()
                                .c(new ChildEntryExtractor(), bl.MODULE$.a());
                
                final KeyValueMapFactory factory = KeyValueMapFactory.MODULE$;
                // Predef.Map keeps the last binding when a key repeats, so a later entry for the
                // same key replaces an earlier one.
                final Map entries = (Map) predef.Map().apply(mappedMeta.e().toList());
                final KeyValueMap prop =
                        factory.create(entries);
                final be scalaPackage = be.MODULE$;
                return new Right<>(new NamedContentProp(name, prop));
            }
            catch (AssertionError | IllegalArgumentException |
                    NoSuchElementException | ParseException e)
            {
                final be scalaPackage = be.MODULE$;
                return new Left<>(e);
            }
        }
        
        /**
         * Builds the file element with the prop's name and one map element of the default style.
         * Its children come from the Keys values in id order (PostPlayUrl, then Metadata), and a
         * key missing from the map adds no child. Example: a map holding only Metadata to "x"
         * yields a single StringElement named metadata containing x.
         */
        public static scala.xml.f serialize(NamedContentProp props_)
        {
            final NamedContentProp props = props_;
            final SspXmlCodec.FileElement fe = SspXmlCodec.FileElement.MODULE$;
            final String name = props.name;
            final XmlDefaults defaults = XmlDefaults.MODULE$;
            final KeyValueMap prop = props.prop;
            final SspXmlCodec.MapElement me = SspXmlCodec.MapElement.MODULE$;
            final String style = defaults.style;
            final scala.xml.s xmlUtil = scala.xml.s.MODULE$;
            
            // The flatMap over KeyToElementsFunction drops keys with no value, because each key
            // contributes an Option turned into an iterable.
            final scala.xml.f doc = fe.create(name,
                    me.create(style, xmlUtil.a(((scala.collection.TraversableLike) KeyValueMap.Keys.MODULE$.values()
                            .toList())
                            .flatMap(
                                    new KeyToElementsFunction(prop),
                                    scala.collection.immutable.List$.MODULE$.canBuildFrom()))));
            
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
        /**
         * Style written by serialize and looked up by parseXml. Documents written with a different
         * value would not have their map found.
         */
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
