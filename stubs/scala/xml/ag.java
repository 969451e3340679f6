// Stand-in for scala-xml's XML$ object (withSAXParser), under its short name.
package scala.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for scala-xml's XML$ object (withSAXParser), under its short name. The loader hands the
 * parsing on to the given javax.xml SAXParser and builds Elem/Text nodes from its events; xmlns
 * attributes (reported when namespace prefixes are on) become the elements' namespace scope.
 * Parse errors are thrown unchanged (SAXParseException, IOException), undeclared.
 */
public final class ag {
  public static final ag MODULE$ = new ag();

  private ag() {
  }

  /** withSAXParser(parser): a loader that parses with it. */
  public scala.xml.a.b<f> a(final SAXParser parser) {
    return new scala.xml.a.b<f>() {
      @Override
      public f a(InputStream in) {
        return load(parser, new InputSource(in));
      }

      @Override
      public f a(File file) {
        return load(parser, new InputSource(file.toURI().toASCIIString()));
      }
    };
  }

  static f load(SAXParser parser, InputSource source) {
    Builder builder = new Builder();
    try {
      parser.parse(source, builder);
    } catch (SAXException | IOException e) {
      throw ag.<RuntimeException>sneaky(e);
    }
    return builder.root;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneaky(Throwable t) throws T {
    throw (T) t;
  }

  /** Builds the node tree from SAX events. */
  static final class Builder extends DefaultHandler {
    f root;
    private final Deque<Open> open = new ArrayDeque<>();
    private final StringBuilder text = new StringBuilder();

    private static final class Open {
      final String prefix;
      final String label;
      final MetaData attributes;
      final NamespaceBinding scope;
      final List<p> children = new ArrayList<>();

      Open(String prefix, String label, MetaData attributes, NamespaceBinding scope) {
        this.prefix = prefix;
        this.label = label;
        this.attributes = attributes;
        this.scope = scope;
      }
    }

    private void flushText() {
      if (text.length() > 0 && !open.isEmpty()) {
        open.peek().children.add(new Text(text.toString()));
      }
      text.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
      flushText();
      String name = qName != null && !qName.isEmpty() ? qName : localName;
      NamespaceBinding scope = open.isEmpty() ? ad.MODULE$ : open.peek().scope;
      MetaData attributes = t.MODULE$;
      for (int k = atts.getLength() - 1; k >= 0; k--) {
        String key = atts.getQName(k);
        if (key == null || key.isEmpty()) {
          key = atts.getLocalName(k);
        }
        if ("xmlns".equals(key)) {
          scope = new NamespaceBinding(null, atts.getValue(k), scope);
        } else if (key.startsWith("xmlns:")) {
          scope = new NamespaceBinding(key.substring(6), atts.getValue(k), scope);
        } else {
          // Each attribute here, prefixed ones such as xsi:type included, becomes an unprefixed
          // attribute keyed by its full qualified name. scala-xml instead makes a
          // PrefixedAttribute for a prefixed name.
          attributes = new ae(key, atts.getValue(k), attributes);
        }
      }
      int colon = name.indexOf(':');
      String prefix = colon < 0 ? null : name.substring(0, colon);
      String label = colon < 0 ? name : name.substring(colon + 1);
      open.push(new Open(prefix, label, attributes, scope));
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
      flushText();
      Open o = open.pop();
      f elem = new f(o.prefix, o.label, o.attributes, o.scope, true, o.children);
      if (open.isEmpty()) {
        root = elem;
      } else {
        open.peek().children.add(elem);
      }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
      text.append(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) {
      text.append(ch, start, length);
    }
  }
}
