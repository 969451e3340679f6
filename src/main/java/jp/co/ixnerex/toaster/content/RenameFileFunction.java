/*
 * Moves a content file into the destination directory under its chosen name and returns true or
 * false. It reads the file and the target name from its argument and renames the main file. When
 * the source's getDataFileField file exists, it also renames that file to the matching field of a
 * ContentFile wrapped around the destination.
 */
package jp.co.ixnerex.toaster.content;

import java.io.File;

import scala.aj;
import scala.ar;
import scala.ay;
import scala.collection.immutable.an;

public final class RenameFileFunction extends scala.e.f implements ar {
	private final ContentMover.TransportTask transport;
	private final File directory;

	public RenameFileFunction(ContentMover.TransportTask task, File dir) {
		transport = task;
		directory = dir;
	}

	@Override
	public final Object apply(Object files) {
		boolean stat = false;

		final ay p = (ay) files;
		// A null argument is rejected with scala.ab before any file is touched.
		if (p == null) {
			throw new scala.ab(p);
		}
		final ContentFileBase movedFile = (ContentFileBase) p.a();
		final String targetName = (String) p.b();
		final ContentMover.TransportTask owner = transport;
		final String moveTo = targetName;

		File destinationFile = new File(directory, moveTo);
	    ContentFile movedCopy = ContentFileTypes.wrapFileCopy(destinationFile);
	    // File.renameTo returns false instead of throwing, and it commonly fails across
	    // filesystems, which leads to the warning below and a false result.
	    if (movedFile.dataFile().renameTo(movedCopy.file)) {
	    	stat = true;

	        // The getDataFileField file moves only after the main file moved; if that second move
	        // fails, the result is false even though the main file stays moved.
	        if (movedFile.getDataFileField().exists()) {
	            if (movedFile.getDataFileField().renameTo(movedCopy.getDataFileField())) {
	            	stat = true;
	            }
	            else {
	                owner.logger.warning(
	                		new an(aj.a("failed to rename %s -> %s"))
	                		.format(aj.a((Object) new Object[]{
	                				movedFile.getDataFileField().getName(),
	                				movedCopy.getDataFileField().getName()})));
	            	stat = false;
	            }
	        }
	    }
	    else {
	        // On this path stat keeps its initial false.
	        owner.logger.warning(
            		new an(aj.a("failed to rename %s -> %s"))
            		.format(aj.a((Object) new Object[]{
            				movedFile.dataFile().getName(),
            				movedCopy.file.getName()})));
	    }

		return stat;
	}
}
