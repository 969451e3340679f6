/*
 * Describes a content location: root path, path, listed entries, and a snapshot of itself.
 */
package jp.co.ixnerex.toaster.settings;

import scala.collection.bk;

public interface ContentSource {
    String getRootPath();
    String getPath();
    bk<DirProps.DirProp> getEntries();
    ContentSource snapshot();
}
