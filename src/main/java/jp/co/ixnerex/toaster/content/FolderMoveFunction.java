/*
 * Applies ChildMoveFunction to the entries of one listed source directory, and the resulting
 * integer becomes MoveItemAction's moveCount. ChildMoveFunction reads transport and destinationDir
 * back from this object.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import scala.aj;
import scala.ar;

public final class FolderMoveFunction extends scala.e.f implements ar {
  final ContentMover.TransportTask transport;
  public final File destinationDir;

  public FolderMoveFunction(ContentMover.TransportTask owner, File dest) {
    transport = owner;
    destinationDir = dest;
  }

  @Override
  public final Object apply(Object m1) {
    final java.io.File[] entries = (File[]) m1;

    return (Object)aj
    		.b((Object[])entries)
    		.j(new ChildMoveFunction(this));
  }
}
