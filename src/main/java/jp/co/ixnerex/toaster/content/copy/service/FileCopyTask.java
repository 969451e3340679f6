/*
 * Runs one copy job on its worker thread and stores the outcome in the job's status. doCopy
 * returns any non-null getSourcePath result as the failure message. Otherwise it streams the
 * source to the target through nested resources, checking cancellation after each chunk while a
 * timer reports progress. After the main file it copies side files, applies a move, and maps each
 * exception type to a CopyFailure. run then writes the result into a new status and notifies the
 * host.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.ixnerex.toaster.content.ContentFileBase;
import jp.co.ixnerex.toaster.content.copy.CopyModel;

final class FileCopyTask implements Runnable {
	private static boolean simulateCopy = false;

	private final CopyJob job;
	final ProgressReporter reporter;
	long totalSize;

	static final class CopyCancelledException extends Exception {
	}

	static final class CopyException extends Exception {
		CopyException(String message)
		{
			super(message);
		}
	}

	interface ChannelCopier {
		void copyChannel(FileChannel in, FileChannel out)
				throws IOException, CopyException, CopyCancelledException;
	}

	interface ResourceAction<T extends Closeable> {
		void accept(T resource)
				throws IOException, CopyException, CopyCancelledException;
	}

	FileCopyTask(CopyJob job, ReporterFactory reporterFactory)
	{
		this.job = job;
		// The reporter is built once, from the job's request, when the task is created.
		this.reporter = reporterFactory.createReporter(job.state.request);
	}

	final void checkCancelled() throws CopyCancelledException
	{
		// Throws when the cancelled flag is set or the job is no longer busy, meaning no active
		// guard, no observers and 10 s without a touch.
		if (! job.cancelled && job.isBusy())
			return;

		throw new CopyCancelledException();
	}

	final void reportProgress(long position)
	{
		// Positions not beyond the current done value are ignored, so a late timer tick never
		// moves progress backwards.
		if (position <= job.state.progress.done)
			return;

		job.applyChange(new CopyModel.CopyProgress(position, totalSize));
	}

	private static void copyFile(final File in, final File out)
			throws IOException, CopyException, CopyCancelledException
	{
		copyFileWith(in, out, new ChannelCopier() {
			@Override public final void copyChannel(FileChannel in, FileChannel out)
					throws IOException
			{
				final long size = in.size();
				long pos = 0;
				while (pos < size) {
					// Maps at most 256 KiB at a time; a 600 KiB file goes out as 256, 256 and 88
					// KiB.
					final long len = Math.min(1024L * 256, size - pos);
					out.write(in.map(FileChannel.MapMode.READ_ONLY, pos, len));
					pos += len;
				}
			}
		});
	}

	private static void copyFileWith(
			final File it, File really, final ChannelCopier copier)
			throws IOException, CopyException, CopyCancelledException
	{
		// The output is opened first. Each useResource closes its own resource after its action,
		// innermost first, so the channels and streams are closed even when the copier throws.
		useResource(new FileOutputStream(really), new ResourceAction<FileOutputStream>() {
			@Override public final void accept(final FileOutputStream out)
					throws IOException, CopyException, CopyCancelledException
			{
				useResource(out.getChannel(), new ResourceAction<FileChannel>() {
					@Override public final void accept(final FileChannel out)
							throws IOException, CopyException, CopyCancelledException
					{
						useResource(new FileInputStream(it), new ResourceAction<FileInputStream>() {
							@Override public final void accept(FileInputStream in)
									throws IOException, CopyException, CopyCancelledException
							{
								useResource(in.getChannel(), new ResourceAction<FileChannel>() {
									@Override public final void accept(FileChannel in)
											throws IOException, CopyException, CopyCancelledException
									{
										copier.copyChannel(in, out);
									}
								});
							}
						});
					}
				});
			}
		});
	}

	private CopyModel.CopyFailure doCopy()
	{
		final String check = reporter.getSourcePath();
		if (check != null)
			return CopyModel.CopyFailure.fromMessage(check);

		try {
			if (simulateCopy) {
				totalSize = job.state.request.source.length();
				// Simulated copy: advances 500 KiB every 500 ms, checking cancellation each step.
				for (long cnt = 0; cnt < totalSize; cnt += 1024L * 500) {
					reportProgress(cnt);
					try {
						Thread.sleep(500);
					} catch (InterruptedException ignored) {
					}
					checkCancelled();
				}
				reportProgress(totalSize);
			} else {
				final CopyModel.CopyRequest request = job.state.request;
				final ContentFileBase fileFrom = ContentFileBase.wrapFile(request.source);
				final ContentFileBase fileTo = ContentFileBase.wrapFile(request.target);
				final Runnable withFinally = new Runnable() { @Override public final void run()
				{
					fileTo.deleteDataFile();
				}};
				try {
					copyFileWith(request.source, request.target, new ChannelCopier() {
						@Override
						public final void copyChannel(FileChannel in, FileChannel out)
								throws IOException, CopyException, CopyCancelledException
						{
							final ReportClock reportClock = new ReportClock();
							final ProgressTimer progressTimer = new ProgressTimer();
							final long size = in.size();
							try {
								final ByteBuffer buffer = ByteBuffer.allocateDirect(1024 * 256);

								totalSize = size;
								long pos = 0;
								while (pos < size) {
									final long cur = System.currentTimeMillis();
									final long interval = 15000;
									// Every 15 s the reporter gets the remaining byte count; a
									// non-null answer ends the copy as a CopyException with that
									// text.
									if (interval <= (cur - reportClock.startTime)) {
										reportClock.startTime = cur;
										final String copied = reporter.getCopiedText(totalSize - pos);
										if (copied != null)
											throw new CopyException(copied);
									}
									progressTimer.position = pos;
									synchronized (progressTimer) {
										// The timer is created lazily, on the first pass and again
										// after it stops. The interval is 100 ms during the first
										// 20 s and 500 ms after. The tick task stops its own timer
										// when the interval changes, so the next pass recreates it
										// at 500 ms.
										if (progressTimer.timer == null) {
											progressTimer.interval = progressTimer.currentInterval();
											final int _interval = progressTimer.interval;
											final TimerTask _task = new TimerTask() {
												@Override public final void run()
												{
													reportProgress(progressTimer.position);
													if (progressTimer.interval != progressTimer.currentInterval())
														progressTimer.stopTimer();
												}
											};
											final Timer _timer = new Timer();
											_timer.schedule(_task, 0, _interval);
											progressTimer.timer = _timer;
										}
									}
									((Buffer) buffer).clear();
									final int read = in.read(buffer);
									// A negative read means end of file, which ends the loop
									// before reaching size.
									if (read < 0)
										break;
									((Buffer) buffer).flip();
									out.write(buffer);
									checkCancelled();

									pos += read;
								}
							} finally {
								progressTimer.stopTimer();
							}
							// A final report of the full size, so progress reaches 100% even when
							// the last timer tick came earlier.
							reportProgress(size);
						}
					});
					// Gives the target the source's modification time.
					request.target.setLastModified(request.source.lastModified());
					// Each side file that exists is copied (a download has a secondary file and,
					// with a post-play URL, a data file too; a move deletes both from the source).
					// With neither, the destination's cached files are removed.
					if (fileFrom.getDataFileField().exists())
						copyFile(fileFrom.getDataFileField(), fileTo.getDataFileField());
					if (fileFrom.getSecondaryFile().exists())
						copyFile(fileFrom.getSecondaryFile(), fileTo.getSecondaryFile());
					else if (!fileFrom.getDataFileField().exists())
						fileTo.deleteCachedFiles();

					if (request.move)
						fileFrom.deleteDataFile();
				} catch (Throwable e) {
					// remove the partially written destination
					withFinally.run();
					throw e;
				}
			}

			return CopyModel.CopyFailure.SUCCEEDED;
		} catch (CopyCancelledException ignored) {
			// Cancellation yields CANCELLED, a CopyException yields its own message, and any other
			// exception yields the reporter's error text, or the exception message when that text
			// is null.
			return CopyModel.CopyFailure.CANCELLED;
		} catch (CopyException e) {
			return CopyModel.CopyFailure.fromMessage(e.getMessage());
		} catch (final Exception e) {
			e.printStackTrace();
			final String errorText = reporter.getErrorText();
			return CopyModel.CopyFailure.fromMessage(errorText == null ? e.getMessage() : errorText);
		}
	}

	static <T extends Closeable> void useResource(T resource, ResourceAction<T> action)
			throws IOException, CopyException, CopyCancelledException
	{
		try {
			// The resource is closed after the action and again in finally, where errors are
			// swallowed, so the action's exception is the one that propagates.
			action.accept(resource);
			resource.close();
		} finally {
			try { resource.close(); } catch (Throwable ignored) {}
		}
	}

	@Override public final void run()
	{
		final CopyJob job = this.job;

		final CopyModel.CopyFailure result = doCopy();

		final CopyModel.CopyStatus current = job.state;
		// The status keeps its ticket, request and last progress; only the result changes.
		job.setState(new CopyModel.CopyStatus(
				current.ticket,
				current.request,
				current.progress,
				result
		));
		// Notifying the host queues a stop check, which can then prune this finished job.
		job.host.onJobChanged();
	}

	final class ReportClock {
		long startTime = System.currentTimeMillis();
	}

	final class ProgressTimer {
		private final long startedAt = System.currentTimeMillis();
		Timer timer;
		int interval;
		long position;

		final int currentInterval()
		{
			// Returns 100 ms for the first 20000 ms after creation, then 500 ms.
			return System.currentTimeMillis() - this.startedAt < 20000 ? 100 : 500;
		}

		final synchronized void stopTimer()
		{
			// Zeroing the interval means it never equals currentInterval until a new timer sets
			// it.
			interval = 0;
			if (timer == null)
				return;

			timer.cancel();
			timer = null;
		}
	}

	public static interface ProgressReporter {
		String getSourcePath();
		String getCopiedText(long remaining);
		String getErrorText();
	}

	public static interface ReporterFactory {
		ProgressReporter createReporter(CopyModel.CopyRequest request);
	}
}
