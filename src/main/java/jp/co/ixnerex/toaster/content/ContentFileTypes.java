/*
 * Decides whether a file is movable content: a regular file whose lower-cased tail ends with
 * .wsdcf or .dcf. The single instance is built in the static block and published through MODULE$.
 * Its constructor derives extensionLength, the longest extension length, so only that many
 * trailing characters of a name are compared. It also creates ContentFile and
 * DownloadedContentFile wrappers.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import scala.aj;
import scala.collection.ag;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.immutable.an;

public final class ContentFileTypes {
  public static DownloadedContentFile newEntry(String path, String name) {
    return new DownloadedContentFile(new File(path), name);
  }

  public static ContentFile wrapFile(File file) {
    return new ContentFile(file);
  }

  /**
   * Identical to wrapFile: it makes a new ContentFile around the same path, and nothing is copied
   * on disk.
   */
  public static ContentFile wrapFileCopy(File file) {
    return new ContentFile(file);
  }

  public static ContentFileTypes MODULE$ = null;
  private final bk<String> supportedExtensions;
  private final int extensionLength;

  final String extensionWsdcf;
  final String extensionXml;
  final String extensionJson;

  static {
    // MODULE$ is declared above this block, so its null initializer runs first and the
    // constructor's assignment stays in place.
    new ContentFileTypes();
  }

  public boolean isSupportedFile(File file) {
    // isFile is false for directories and for paths that don't exist, so those are never
    // supported.
    return file.isFile() && hasSupportedExtension(file.getName());
  }

  public boolean hasSupportedExtension(String name) {
    // Example: for "Movie.WSDCF" the last six characters ".WSDCF" are lower-cased to ".wsdcf". For
    // "clip.dcf" the tail is "ip.dcf", which still ends with ".dcf".
    return supportedExtensions.c(
    	new EndsWithFunction(
    		((String) ag.c(new an(aj.a(name)), extensionLength)).toLowerCase()));
  }

  private ContentFileTypes() {
    MODULE$ = this;

    extensionWsdcf = ".wsdcf";
    extensionXml = ".xml";
    extensionJson = ".json";

    supportedExtensions = (bk)bl.MODULE$.a(aj.a((Object[]) new String[]{extensionWsdcf, ".dcf"}));
    // The lengths 6 and 4 fold with MaxIntFunction from 0, giving 6.
    extensionLength = scala.e.x
    		.e(
    		((scala.collection.cm) supportedExtensions.b(
    				new NameLengthFunction(),
    				bl.MODULE$.a()))
    		.c(Integer.valueOf(0), new MaxIntFunction()));

    // Extensions are compared against lower-cased names, so they must hold no upper case
    aj
    .a(
    		supportedExtensions
    		.b(new HasNoUpperCaseFunction()));
  }

}
