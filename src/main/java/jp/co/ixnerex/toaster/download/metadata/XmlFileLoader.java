/*
 * Holds a file and, when applied to a loader, passes that file to it and returns what the loader
 * produces. It fits the function that XmlReader.parseXml takes.
 */
package jp.co.ixnerex.toaster.download.metadata;

import java.io.File;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class XmlFileLoader extends AbstractFunction1<scala.xml.a.b<scala.xml.f>, scala.xml.f>
        implements Serializable
{
    private final File file;
    
    public XmlFileLoader(File file)
    {
        this.file = file;
    }
    
    @Override
    public final scala.xml.f apply(scala.xml.a.b<scala.xml.f> loader)
    {
        final scala.xml.f doc = loader.a(file);
        return doc;
    }
}
