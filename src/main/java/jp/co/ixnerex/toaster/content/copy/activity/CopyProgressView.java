/*
 * Renders a copy's progress into an activity's views. updateSize reads a CopyModel.CopyProgress
 * and writes "done / total" sizes into the size text, then drives the percent label and the
 * progress bar through showProgress. Both texts are hidden while progress is indeterminate.
 * getFileLabel maps a file's parent directory to a label from directory properties, which are
 * loaded on first use and then cached.
 */
package jp.co.ixnerex.toaster.content.copy.activity;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.copy.CopyModel;
import jp.co.ixnerex.toaster.settings.DirProps;
import jp.co.ixnerex.toaster.settings.SourceLoader;

public final class CopyProgressView {
	final Activity activity;

	private DirProps.DirPropList repository;
	CopyStrings.ActionStrings state;

	CopyProgressView(Activity activity)
	{
		this.activity = activity;
	}

	private static <T extends View> T setVisible(T view, boolean visible)
	{
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return view;
	}

	private String formatSize(long size)
	{
		return Formatter.formatShortFileSize(activity, size);
	}

	private DirProps.DirPropList getRepository()
	{
		// Loaded only on the first call, and later calls reuse the same list, so sources that
		// change afterwards are not picked up.
		if (repository == null)
			repository = SourceLoader.collectDirProps(SourceLoader.loadSources(activity));
		return repository;
	}

	private void showProgress(double percent)
	{
		// A negative percent means indeterminate: the label is hidden and the bar spins. Fractions
		// below 1 show one decimal, so 0.4567 gives "45.7%", while 1.0 gives "100%".
		setVisible(findTextView(R.id.progress_percent), 0.0 <= percent)
				.setText(String.format(percent < 1 ? "%.1f%%" : "%.0f%%", 100 * percent));

		final ProgressBar progress = (ProgressBar) findView(R.id.progress);
		progress.setIndeterminate(percent < 0);

		if (percent < 0)
			return;

		// 10000 steps give 0.01% resolution; for example, 0.4567 sets progress 4567.
		final int max = 10000;
		progress.setMax(max);
		progress.setProgress((int) (percent * max));
	}

	private View findView(int id)
	{
		return activity.findViewById(id);
	}

	final TextView findTextView(int id)
	{
		return (TextView) findView(id);
	}

	final String getFileLabel(File file)
	{
		final DirProps.DirProp prop = getRepository().findProp(file.getParent());
		// Returns an empty string when no directory property matches the parent path.
		return prop == null ? "" : prop.value;
	}

	final void updateSize(CopyModel.CopyProgress progress)
	{
		final TextView sizeView = findTextView(R.id.size_text);
		final boolean indeterminate = progress.isIndeterminate();
		if (! progress.isIndeterminate())
			sizeView.setText(activity.getString(
					R.string.contentCopy_fileSizes,
					formatSize(progress.done),
					formatSize(progress.total)
			));
		setVisible(sizeView, ! indeterminate);

		// -1 selects showProgress's indeterminate branch, which hides the percent label.
		showProgress(indeterminate ? -1 : progress.getFraction());
	}
}
