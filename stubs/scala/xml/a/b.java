// Stand-in for scala-xml's factory.XMLLoader (loads a document into its root element), under its short name.
package scala.xml.a;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for scala-xml's factory.XMLLoader (loads a document into its root element), under its
 * short name.
 */
public interface b<T> {
  /** load(stream). */
  T a(InputStream in);

  /** loadFile(file). */
  T a(File file);
}
