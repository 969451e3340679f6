/*
 * Entry points at the file level for the metadata XML and the projection options.
 * XmlReader.parseXml builds a SAX parser and lets the given function load a document with it. It
 * then decodes the document with MetadataXml.XmlCodec. XmlWriter writes a serialised
 * NamedContentProp, or plain text, through ResourceUtils.applyAndClose, so the FileWriter is
 * closed even when writing fails. Success comes back as Right, and the listed I/O and parse
 * failures come back as Left.
 */
package jp.co.ixnerex.toaster.download.metadata;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.IllegalBlockingModeException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXParseException;

import scala.Function1;
import scala.be;
import scala.collection.mutable.StringBuilder;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;
import scala.xml.ad;
import scala.xml.af;
import scala.xml.ag;
import scala.xml.v;
import scala.xml.v$f;

public final class XmlFiles
{
    public static final class XmlReader
    {
        /**
         * Delegates to ProjectionOptionsLoader and keeps its Left and Right results.
         */
        public static Either<Throwable, ProjectionOptions> loadOptions(File file)
        {
            final ProjectionOptionsLoader loader = ProjectionOptionsLoader.MODULE$;
            return loader.loadOptions(file);
        }
        
        /**
         * The function receives the configured loader and must return the loaded document. A wrong
         * root tag or other content fault is reported as Left by XmlCodec.parseXml rather than
         * here.
         */
        public static Either<Throwable, NamedContentProp> parseXml(
                Function1<scala.xml.a.b<scala.xml.f>, scala.xml.f> parser)
        {
            try
            {
                try
                {
                    // the parser may throw IOException without declaring it
                    if (false)
                    {
                        throw (IOException) null;
                    }
                    final ag accessorAdapter = ag.MODULE$;
                    // A new factory and parser are built on every call.
                    final SAXParserFactory factory = SAXParserFactory.newInstance();
                    // Namespace processing is off, so element and attribute names are matched as
                    // written, prefix included.
                    factory.setFeature("http://xml.org/sax/features/namespaces",
                            false);
                    // With namespace-prefixes on, xmlns declarations are reported as ordinary
                    // attributes.
                    factory.setFeature(
                            "http://xml.org/sax/features/namespace-prefixes", true);
                    final SAXParser parser_ = factory.newSAXParser();
                    final scala.xml.a.b<scala.xml.f> adapter = accessorAdapter.a(parser_);
                    final scala.xml.f doc = parser.apply(adapter);
                    final MetadataXml.XmlCodec codec = MetadataXml.XmlCodec.MODULE$;
                    
                    return codec.parseXml(doc);
                }
                catch (SAXParseException | IOException
                        | IllegalBlockingModeException | IllegalArgumentException e)
                {
                    final be scalaPackage = be.MODULE$;
                    return new Left<>(e);
                }
            }
            catch (Throwable undeclared)
            {
                throw rethrow(undeclared);
            }
        }

        // rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
        
        public XmlReader()
        {
            MODULE$ = this;
        }

        public static XmlReader MODULE$ = null;
        
        static
        {
            new XmlReader();
        }
    }
    
    public static final class XmlWriter
    {
        /**
         * Writes the text to the file, replacing its contents because FileWriter(File) does not
         * append. It returns Left with any IOException from opening, writing or closing, and other
         * exceptions propagate.
         */
        public static Either writeText(File file, final String text)
        {
            try
            {
                final ResourceUtils resources = ResourceUtils.MODULE$;
                ResourceUtils.<FileWriter, BoxedUnit>applyAndClose(new FileWriter(file),
                        new AbstractFunction1<FileWriter, BoxedUnit>()
                        {
                            @Override
                            public BoxedUnit apply(FileWriter writer)
                            {
                                try
                                {
                                    // Function1.apply cannot declare IOException, so it is
                                    // rethrown unchecked. applyAndClose passes it on unchanged,
                                    // and the catch below receives it as IOException.
                                    writer.write(text);
                                    return BoxedUnit.UNIT;
                                }
                                catch (IOException e)
                                {
                                    throw rethrow(e);
                                }
                            }
                        }
                );
                final be scalaPackage = be.MODULE$;
                return new Right<>(BoxedUnit.UNIT);
            }
            catch (IOException e)
            {
                final be scalaPackage = be.MODULE$;
                return new Left<>(e);
            }
        }
        
        /**
         * The properties are serialised before the file is opened, so a failure during
         * serialisation leaves any existing file untouched.
         */
        public static Either<Throwable, BoxedUnit> writeXml(File file,
                NamedContentProp props)
        {
            final MetadataXml.XmlCodec codec = MetadataXml.XmlCodec.MODULE$;
            final scala.xml.f element = codec.serialize(props);
            final v printer = new v();
            final ad scope = ad.MODULE$;
            final af xmlUtil = af.MODULE$;
            final String body = xmlUtil.a(new v$f(printer, element, scope));
            final String header = "<?xml version='1.0' encoding='UTF-8' ?>\n";

            try
            {
                final ResourceUtils resources = ResourceUtils.MODULE$;
                ResourceUtils.<FileWriter, BoxedUnit>applyAndClose(new FileWriter(file),
                        new AbstractFunction1<FileWriter, BoxedUnit>()
                        {
                            @Override
                            public BoxedUnit apply(FileWriter writer)
                            {
                                try
                                {
                                    // The header and body are joined first so the file receives a
                                    // single write call.
                                    final String xml = new StringBuilder()
                                            .append(header)
                                            .append(body)
                                            .toString();
                                    
                                    writer.write(xml);
                                    return BoxedUnit.UNIT;
                                }
                                catch (IOException e)
                                {
                                    throw rethrow(e);
                                }
                            }
                        }
                );
                final be scalaPackage = be.MODULE$;
                return new Right<>(BoxedUnit.UNIT);
            }
            catch (IOException e)
            {
                final be scalaPackage = be.MODULE$;
                return new Left<>(e);
            }
        }

        // rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
        {
            // At call sites T is inferred as RuntimeException, letting the IOException leave apply
            // without a throws clause.
            throw (T) thrown;
        }

        public XmlWriter()
        {
            // The constructor records the single instance, which the static block creates once.
            MODULE$ = this;
        }

        public static XmlWriter MODULE$ = null;
        
        static
        {
            new XmlWriter();
        }
    }
}
