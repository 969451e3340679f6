/*
 * Moves one file from a scanned source folder into FolderMoveFunction's destination directory,
 * choosing a free name first. For a supported content file, UniqueNameFunction builds the numbered
 * candidates, HasNameConflictFunction keeps only names with no matching entry in the destination,
 * and ExistingNameFunction joins the chosen name with the file. The result is then logged and
 * handed to RenameFileFunction. NoEntryMessage and FalseConstant supply the log text and the
 * result on the other path.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import scala.ar;
import scala.collection.aj;
import scala.collection.bn;
import scala.collection.bo;

public final class ChildMoveFunction extends scala.e.f implements ar {
	private final FolderMoveFunction folderMover;

	public ChildMoveFunction(FolderMoveFunction func) {
		folderMover = func;
	}

	@Override
	public final Object apply(Object m1) {
		final File f = (File) m1;

		final ContentMover.TransportTask transport = folderMover.transport;
		final File destinationDir = folderMover.destinationDir;

		scala.ad target;
		// Only regular files ending in .wsdcf or .dcf, in any case, go through renaming;
		// subfolders and other files skip to the chain below.
		if (ContentFileTypes.MODULE$.isSupportedFile(f)) {
			ContentFile contentFile = ContentFileTypes.wrapFileCopy(f);

			// Candidate names: the original name first, then name_1 .. name_9
			bn numbers = scala.collection.immutable.z.a(1, 10).z();
			bn numberedNames = (bn) numbers.b(new UniqueNameFunction(contentFile), bo.a());
			// The unchanged original name is the first candidate, and RenameLogFunction and
			// NoEntryMessage compare against it or print it.
			String name = contentFile.file.getName();

			target = ((aj) numberedNames.a(name, bo.a()))
					.d(new HasNameConflictFunction(transport, destinationDir))
					.a(new ExistingNameFunction(contentFile));

			// Logs "Just moving", "Renaming to" or "No entry found" at debug level before any file
			// is touched.
			transport.logger.debug((String) target
					.a(new RenameLogFunction(name))
					.a(new NoEntryMessage(name)));
		}
		else {
			target = scala.ac.MODULE$;
		}

		// The boolean is unboxed for FolderMoveFunction, whose integer result MoveItemAction
		// reports as moveCount.
		return scala.e.x.a((Object) target
				.a(new RenameFileFunction(transport, destinationDir))
				.a(new FalseConstant()));
	}
}
