/*
 * Maps a dialog state number to a DialogStation that builds the matching alert dialog. newStation
 * turns the int into a TabDialogs.DialogId by ordinal and picks a station for each case. Plain
 * errors use ResourceStation with a fixed string resource. MessageStation and MkdirFailureStation
 * carry a public text field that a caller can fill in before the dialog is built. All three of
 * these station types end in createMessageDialog, so their dialogs share one title and a single OK
 * button.
 */
package jp.co.ixnerex.toaster.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toaster.download.activity.ContentExistsDialogFactory;
import jp.co.ixnerex.toaster.download.activity.DownloadReasonDialogFactory;
import jp.co.ixnerex.toaster.download.activity.FileOverSizeDialogFactory;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.StationProvider;

/**
 * Creates the dialog stations for the download dialog states.
 */
public final class DownloadDialogFactory implements StationProvider
{

	@Override
	public final DialogStation newStation(int state)
	{
		DialogStation station;
		
		// enum値
		final TabDialogs.DialogId ds = TabDialogs.DialogId.fromOrdinal(state);
		switch (ds)
		{
			case NO_NETWORK_CONNECTION :
				station = new ResourceStation
					(R.string.alert_no_network);
				break;
					
			case DLS_OK:
				station = new MessageStation();
				break;
					
			case DLS_NO_STORAGE:
				station = new ResourceStation
					(R.string.storage_select_no_item);
				break;
					
			case DLS_MKDIR_FAIL:
				station = new MkdirFailureStation();
				break;
					
			case DLS_CONTENT_URI_FAIL:
				station = new ResourceStation
					(R.string.error_browser_download_failed);
				break;
					
			case DLS_CONTENT_INVALID_FORMAT:
				station = new ResourceStation
					(R.string.error_start_download_invalid_format);
				break;
					
			case DLS_CONTENT_EXISTS:
				station = new ContentExistsDialogFactory();
				break;
					
			case DLS_CONTENT_DOWNLOADING:
				station = new ResourceStation
					(R.string.error_browser_already_downloading);
				break;
				
			case DLS_FILE_OVER_SIZE:
				station = new FileOverSizeDialogFactory();
				break;
				
			case DLS_ALERT_SIZE:
				station = new DownloadReasonDialogFactory();
				break;

			// Any DialogId without a case here yields null, so the caller must check for null
			// before asking the station for a dialog.
			default:
				station = null;
				break;
		}
		return station;
	}
	
	public static final class MessageStation
		implements DialogStation
	{
		/**
		 * Shown exactly as stored; it stays empty unless a caller sets it after construction,
		 * which gives a dialog with an empty message.
		 */
		public String message;
		
		public MessageStation() {
			message = "";
		}
		
		@Override
		public final Dialog createDialog(Context context)
		{
			return createMessageDialog(context, message);
		}
	}

	public static final class MkdirFailureStation
		implements DialogStation
	{
		/**
		 * Appended directly after the mkdir failure text with no separator; it is empty by
		 * default, so the dialog then shows only the base text.
		 */
		public String detail;
		
		public MkdirFailureStation() {
			detail = "";
		}
		
		@Override
		public final Dialog createDialog(Context context)
		{
			String message = (context.getString
							  (R.string.error_browser_mkdir_failure)
							  + detail);
			return createMessageDialog(context, message);
		}
	}

	final static class ResourceStation
		implements DialogStation
	{
		private final int messageResId;

		ResourceStation(int aMessageResId)
		{
			messageResId = aMessageResId;
		}
		
		@Override
		public final Dialog createDialog(Context context)
		{
			return (createMessageDialog
					(context, context.getString(messageResId)));
		}
	}
	
	//---------------------------------------------------------------------
	// Dialog creation

	static Dialog createMessageDialog(Context context, String message)
	{
		// 戻り値
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The title is the mkdir-failure title for every message, including the network and format
		// errors. The OK button has a null listener, so pressing it only dismisses the dialog.
		final Dialog d = (builder
						  .setTitle
						  (R.string
							 .browser_mkdir_failure_dialog_title)
						  .setMessage(message)
						  .setPositiveButton
						  (R.string
							 .ok, null)
						  .create());
		return d;
	}
}
