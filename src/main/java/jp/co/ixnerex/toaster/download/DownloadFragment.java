/*
 * A retained fragment that turns download command signals into work. onCmdMsg answers three signal
 * types. The offline and enter-download signals both start an OfflineHubActivity.LoadTask on their
 * URL, each with a different tag. The fancy-download signal goes to the DownloadStarter instead.
 * The starter follows the fragment life cycle: onResume attaches its handler, onPause calls
 * clearPending, and activity results are forwarded to it. Because setRetainInstance is set in
 * onCreate, commandHandler outlives a recreated activity.
 */
package jp.co.ixnerex.toaster.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import jp.co.ixnerex.cencplayerlib.offline.OfflineHubActivity;
import jp.co.ixnerex.toaster.controller.ActivityContracts;
import jp.co.ixnerex.toaster.controller.ControllerHandlers;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.utility.CmdMsgDispatch;
import jp.co.ixnerex.toolbox.utility.CmdMsgTarget;

import scala.ad;
import scala.af;
import scala.ak;
import scala.ar;
import scala.collection.aw;
import scala.collection.c.bj;
import scala.e.r;
import scala.e.w;
import scala.n;

/**
 * ダウンロード関係処理実行用フラグメント
 */
public class DownloadFragment extends Fragment
	implements ActivityContracts.ActivityListener, CmdMsgTarget
{
	private final TaggedLogger logger = TaggedLogger.tagFor(this);

	//---------------------------------------------------------------------
	// Fields

	final DownloadStarter commandHandler = new DownloadStarter(this);

	//---------------------------------------------------------------------
	// Offline start

	public final void fireOffline(String url, String scheme)
	{
		logger.logInfo(new bj()
					   .f("fireOffline: scheme=").f(scheme)
					   .f(", url=").f(url)
					   .toString());
		// The scheme is passed to the task as its tag and the parsed URL is the only execute
		// argument; getContext() returns null when the fragment is not attached.
		Uri u = Uri.parse(url);
		(new OfflineHubActivity.LoadTask(getContext(), scheme))
			.execute(u);
	}

	//---------------------------------------------------------------------
	// CmdMsgTarget

	@Override
	public Handler getActyCmdHandler()
	{
		return ControllerHandlers.getActivityHandler(this);
	}

	//---------------------------------------------------------------------
	// Fragment

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the request and result codes are forwarded; the Intent data is dropped.
		commandHandler.handleActivityResult(requestCode, resultCode);
	}

	@Override
	public void onAttach(Activity activity)
	{
		logger.logInfo("onAttach()");
		// bindActivity is what calls super.onAttach, so attaching goes through the
		// ActivityListener hook instead of calling the superclass here.
		bindActivity(activity);
	}
	
	@Override
	public scala.PartialFunction<Object, Object> onCmdMsg()
	{
		// Partial function given to the dispatcher. isDefinedAt and applyOrElse must list the same
		// three signal classes; otherwise a signal could be claimed without being handled, or
		// handled without being claimed.
		class AnyonymousClass1 extends scala.runtime.AbstractPartialFunction<Object, Object>
			implements ar
		{
			@Override
			public final <A1, B1> B1 applyOrElse
				(A1 signal, scala.Function1<A1, B1> fallback)
			{
				if (signal instanceof AnyOfflineSignal)
				{
					AnyOfflineSignal s = (AnyOfflineSignal) signal;
					fireOffline
						(s.offlineUrl, DownloadConstants.MODULE$.offlineTag);
				}
				else if (signal instanceof EnterDownloadSignal)
				{
					EnterDownloadSignal s = (EnterDownloadSignal)signal;
					fireOffline
						(s.downloadUrl, DownloadConstants.MODULE$.downloadTag);
				}
				else if (signal instanceof FancyDownloadSignal)
				{
					FancyDownloadSignal s = (FancyDownloadSignal) signal;
					commandHandler.handleUrl(s.fancyDownloadUrl);
				}
				else
				{
					// Signals of any other type go to the fallback so another handler can take
					// them, and the fallback's result is returned.
					return fallback.apply(signal);
				}
				return (B1) w.a;
			}

			@Override
			public final boolean isDefinedAt(Object signal)
			{
				return signal instanceof AnyOfflineSignal
					|| signal instanceof EnterDownloadSignal
					|| signal instanceof FancyDownloadSignal;
			}
		}
		return new AnyonymousClass1();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps this instance, and with it commandHandler, across activity recreation.
		setRetainInstance(true);
	}

	@Override
	public void onPause()
	{
		logger.logInfo("onPause()");
		// clearPending runs before super.onPause, while attachHandler runs after super.onResume,
		// so the starter is hooked up only while the fragment is resumed.
		commandHandler.clearPending();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		logger.logInfo("onResume()");
		super.onResume();
		commandHandler.attachHandler();
	}
	
	@Override
	public scala.Option<Object> sendCmdMsg(Object signal)
	{
		// Dispatch is delegated to CmdMsgDispatch with this fragment as the target; the answer
		// comes back as a scala.Option.
		return CmdMsgDispatch.dispatch(this, signal);
	}

	//---------------------------------------------------------------------
	// from ActivityListener

	@Override
	public final void bindActivity(Activity activity)
	{
		super.onAttach(activity);
	}
	
	//---------------------------------------------------------------------
	// Command signals

	public static final class AnyOfflineSignal
		implements ak, ar
	{
		/**
		 * The only field. equals compares it null-safely and also requires canEqual, so two
		 * signals with the same URL are equal.
		 */
		final String offlineUrl;

		public AnyOfflineSignal(String url)
		{
			offlineUrl = url;
		}

		@Override
		public final boolean canEqual(Object that)
		{
			return that instanceof AnyOfflineSignal;
		}

		@Override
		public final boolean equals(Object that)
		{
			if (this != that)
			{
				if (that instanceof AnyOfflineSignal)
				{
					AnyOfflineSignal s = (AnyOfflineSignal) that;
					String u1 = offlineUrl;
					String u2 = s.offlineUrl;
					// Two null URLs count as equal; a null and a non-null URL do not.
					if ((u1 == null ? u2 == null : u1.equals(u2)) && s.canEqual(this))
						return true;
				}
				return false;
			}
			return true;
		}
		
		@Override
		public final int hashCode()
		{
			return scala.e.ak.b(this);
		}
		
		@Override
		public final int productArity()
		{
			return 1;
		}
		
		@Override
		public final Object productElement(int n)
		{
			if (n == 0)	return offlineUrl;
			// Only index 0 exists, matching productArity of 1; any other index throws, with the
			// index as the message.
			throw new IndexOutOfBoundsException
				(Integer.valueOf(n).toString());

		}
		
		@Override
		public final aw<Object> productIterator()
		{
			return scala.e.ak.c(this);
		}
		
		@Override
		public final String productPrefix()
		{
			return "AnyOfflineSignal";
		}
		
		@Override
		public final String toString()
		{
			return scala.e.ak.a(this);
		}
	}
	
	public static final class EnterDownloadSignal
		implements ak, ar
	{
		/**
		 * Same shape as AnyOfflineSignal; onCmdMsg passes this URL to fireOffline with the
		 * download tag instead of the offline tag.
		 */
		final String downloadUrl;
		
		public EnterDownloadSignal(String url)
		{
			downloadUrl = url;
		}

		@Override
		public final boolean canEqual(Object that)
		{
			return that instanceof EnterDownloadSignal;
		}

		@Override
		public final boolean equals(Object that)
		{
			if (this != that)
			{
				if (that instanceof EnterDownloadSignal)
				{
					EnterDownloadSignal s = (EnterDownloadSignal) that;
					String u1 = downloadUrl;
					String u2 = s.downloadUrl;
					if ((u1 == null ? u2 == null : u1.equals(u2)) && s.canEqual(this))
						return true;
				}
				return false;
			}
			return true;
		}
		
		@Override
		public final int hashCode()
		{
			return scala.e.ak.b(this);
		}
		
		@Override
		public final int productArity()
		{
			return 1;
		}
		
		@Override
		public final Object productElement(int n)
		{
			if (n == 0)	return downloadUrl;
			throw new IndexOutOfBoundsException
				(Integer.valueOf(n).toString());

		}
		
		@Override
		public final aw<Object> productIterator()
		{
			return scala.e.ak.c(this);
		}
		
		@Override
		public final String productPrefix()
		{
			return "EnterDownloadSignal";
		}
		
		@Override
		public final String toString()
		{
			return scala.e.ak.a(this);
		}
	}
	
	public static final class FancyDownloadSignal
		implements ak, ar
	{
		/**
		 * Unlike the other two signals, this URL does not start an offline task; it is handed to
		 * commandHandler.handleUrl.
		 */
		final String fancyDownloadUrl;
		
		public FancyDownloadSignal(String url)
		{
			fancyDownloadUrl = url;
		}
		
		@Override
		public final boolean canEqual(Object that)
		{
			return that instanceof FancyDownloadSignal;
		}
		
		@Override
		public final boolean equals(Object that)
		{
			if (this != that)
			{
				if (that instanceof FancyDownloadSignal)
				{
					FancyDownloadSignal s = (FancyDownloadSignal) that;
					String u1 = fancyDownloadUrl;
					String u2 = s.fancyDownloadUrl;
					if ((u1 == null ? u2 == null : u1.equals(u2)) && s.canEqual(this))
						return true;
				}
				return false;
			}
			return true;
		}
		
		@Override
		public final int hashCode()
		{
			return scala.e.ak.b(this);
		}
		@Override
		public final int productArity()
		{
			return 1;
		}
		
		@Override
		public final Object productElement(int n)
		{
			if (n == 0)	return fancyDownloadUrl;
			throw new IndexOutOfBoundsException
				(Integer.valueOf(n).toString());

		}
		
		@Override
		public final aw<Object> productIterator()
		{
			return scala.e.ak.c(this);
		}
		
		@Override
		public final String productPrefix()
		{
			return "FancyDownloadSignal";
		}
		
		@Override
		public final String toString()
		{
			return scala.e.ak.a(this);
		}
	}
}
