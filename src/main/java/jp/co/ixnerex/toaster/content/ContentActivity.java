/*
 * Shows the details of one content file named by the "file" intent extra: its title, vendor,
 * thumbnail, time, size, license state, storage, path and description, plus play and link buttons.
 * onResume rebuilds all of these each time. The options menu offers play and delete, and move
 * items only when the "no_delete" extra is unset. onPrepareOptionsMenu builds the move targets
 * into contentList, and onOptionsItemSelected reads them from there. A move goes through
 * resultHelper, which starts a copy activity with request code 1; onActivityResult then unbinds it
 * and, on a confirmed end, reopens this screen for the copy before finishing.
 */
package jp.co.ixnerex.toaster.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.util.Date;

import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.PlayLimit;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.copy.activity.CopyProgressActivity;
import jp.co.ixnerex.toaster.controller.StealthLaunchActivity;
import jp.co.ixnerex.toaster.content.ContentDialogHelper.DeleteRejectedMessage;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toaster.settings.PrefsAccess;
import jp.co.ixnerex.toaster.settings.DirProps.DirPropList;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.analytics.TrackingDispatcher;
import jp.co.ixnerex.toolbox.view.ViewFinder;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.aj;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;
import scala.collection.ck;

public class ContentActivity extends AppCompatActivity {

	/**
	 * Set once in onCreate from the "file" extra, and read by every later callback, so onCreate
	 * must run first.
	 */
	private File             contentFile;
	/**
	 * Filled only by onPrepareOptionsMenu, and only when deletion is allowed; otherwise it stays
	 * null.
	 */
	private MenuItemSource contentList;
	/**
	 * Read from the "no_delete" extra. It hides the delete item, skips the move menu, and is
	 * passed on when a copied file is reopened.
	 */
	private boolean noDelete = false;

	/**
	 * Runs after the chained deletion confirmed in onOptionsItemSelected. It looks up the source
	 * entries matching the deleted file, then either finishes or shows a delete-rejected dialog
	 * for one matching entry, depending on srcs.J_().
	 */
	private final Runnable deleteAction = new Runnable() {
		@Override
		public final void run() {
			File file = contentFile;
			// The single file is wrapped in a collection because findMatchingEntries takes a
			// collection.
			bk<ContentSource> srcs = CopyTargets.findMatchingEntries((bk) bl.MODULE$.a(aj.a((Object[]) new File[] {
					file
			})), ContentActivity.this);

			if (srcs.J_()) {
				finish();
			} else {
				ContentSource s = (ContentSource) srcs.s();
				ContentDialogHelper.showDialogIfSupported(new DeleteRejectedMessage(s), ContentActivity.this);
			}
		}
	};

	private final TaggedLogger     logger = TaggedLogger.tagFor(this);

	/**
	 * Links the copy service to this activity: it supplies the logger and context, and launches
	 * the copy screen for a result.
	 */
	private final CopyServiceConnection resultHelper = new CopyServiceConnection() {
		@Override
		public final TaggedLogger getLogger() {
			return logger;
		}

		@Override
		public final void startCopyActivity(Intent intent) {
			// Request code 1 is the only code onActivityResult handles, so both places must change
			// together.
			ContentActivity.this.startActivityForResult(intent, 1);
		}

		@Override
		public final Context getContext() {
			return ContentActivity.this;
		}
	};

	/**
	 * Builds a fresh DetailsSubject from the current contentFile on every call; the play menu item
	 * and onResume each get their own.
	 */
	private DetailsSubject createPlayerLauncher() {
		File file = contentFile;
		return DetailsSubjectFactory.createDetailsSubject(this, file);
	}

	// copy result

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			// Unbinding comes before the result check, so the connection is released on cancel as
			// well as on success.
			resultHelper.unbindAndCancel();
			if (resultCode == CopyProgressActivity.CopyResult.CONFIRMED_END.code) {
				final CopyProgressActivity.CopyIntent copyStatus = CopyProgressActivity.CopyIntent.fromIntent(data);
				// The labeled block lets a null or vanished target skip reopening and still reach
				// finish().
				and: {
					File newItem = copyStatus.getCopyStatus().request.target;
					if (newItem == null || !newItem.exists()) {
						break and;
					}

					// The copy's screen keeps this screen's delete and move restrictions.
					boolean nd = noDelete;
					Intent intent = new Intent(this, ContentActivity.class).putExtra("file", newItem.getAbsolutePath())
							.putExtra("no_delete", nd);

					startActivity(intent);
				}
				// Only a confirmed end closes this screen; any other result code leaves it open.
				finish();
			}
		}
	}

	// activity lifecycle

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.content);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_details);

		Bundle intentExtras = getIntent().getExtras();

		// The intent must carry the extras: a missing "file" makes new File(null) throw. A missing
		// "no_delete" reads as false.
		contentFile = new File(intentExtras.getString("file"));
		noDelete = intentExtras.getBoolean("no_delete");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.content, menu);

		// The move items are added only when deletion is allowed, matching the delete item hidden
		// in onPrepareOptionsMenu.
		if (!noDelete) {
			getMenuInflater().inflate(R.menu.content_move, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Releases the copy connection if the activity is destroyed while a copy is bound.
		resultHelper.unbindAndCancel();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.play) {
			createPlayerLauncher().startPlayerActivity();
			return true;
		} else if (item.getItemId() == R.id.delete) {
			final File file = contentFile;
			// chainDeletion runs deleteAction after deleting. The resulting action goes to a
			// ConfirmClickListener, which serves both dialog buttons and supplies the title.
			Runnable action = CopyTargets.chainDeletion(this, file, deleteAction);
			ConfirmClickListener listener = new ConfirmClickListener(action);

			new AlertDialog.Builder(this).setTitle(listener.titleRes)
					.setMessage(R.string.contentDelete_alertMsg)
					.setCancelable(true)
					.setNegativeButton(R.string.cancel, listener)
					.setPositiveButton(R.string.delete, listener)
					.show();
			return true;
		} else {
			// Any other item id is matched against the move ids paired with contentList's items.
			// ShowMoveDialog is applied to the match, and found.c() decides whether the item
			// counts as handled or goes to super.
			CopyServiceConnection r = resultHelper;
			File f = contentFile;
			MenuItemSource targets = contentList;
			int itemId = item.getItemId();
			scala.ad found = ((scala.collection.cm) MoveToExtIds.MODULE$.ids.a((scala.collection.n) targets.items, (scala.collection.b.a_2) bl.MODULE$.a()))
					.a(new MenuItemMatcher(itemId));
			found.g(new ShowMoveDialog(r, f));
			if (found.c()) {
				return true;
			} else {
				return super.onOptionsItemSelected(item);
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// The delete item may be absent from the inflated menu, hence the null check.
		MenuItem deleteMenu = menu.findItem(R.id.delete);

		if (deleteMenu != null) {
			deleteMenu.setVisible(!noDelete);
		}

		// Move targets are rebuilt on every prepare, from the sources loaded now, so settings
		// changes show up; they are stored in contentList for onOptionsItemSelected.
		if (!noDelete) {
			File contentFile = this.contentFile;
			bk<ContentSource> sourceEntries = SourceLoader.loadSources(this);
			DirPropList dirPropList = SourceLoader.collectDirProps(sourceEntries);
			MenuItemSource targets = contentList = MoveTargetFactory.buildMoveTargets(contentFile, dirPropList);

			// The move ids are paired with the targets, filtered by NonNullPairFilter, and each
			// remaining pair updates its menu item through MenuUpdater.
			Resources res = getResources();

			((ck) MoveToExtIds.MODULE$.ids.a_(bl.MODULE$.a())).i(new NonNullPairFilter()).a(new MenuUpdater(targets, menu, res));
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The orientation preference is reapplied on each resume, so a change made on another
		// screen takes effect here.
		PrefsAccess.OrientationApplier.applyTo(this);

		// The whole view is rebound on each resume, so it reflects the file as it is now, for
		// example after returning from another screen.
		DetailsSubject playerLauncher = createPlayerLauncher();
		DetailsView details = new DetailsView(playerLauncher, this.findViewById(R.id.content_detail));

		details.bindText(R.id.name, (scala.ad) details.subject.contentInfo().title.getTitleFlow(details.subject.context().getResources()));
		details.bindText(R.id.vendor, details.subject.contentInfo().drmItems.b(new DetailsView.ContentFieldMapper()));
		ViewFinder views = details.binding;
		views.findViewById(R.id.thumbnail, scala.d.k.a(ImageView.class)).g(new DetailsView.ThumbnailBinder(details));

		Date modified = new Date(details.subject.dataFile().lastModified());
		// Date and time use the device's locale formats and are joined with one space.
		String date = DateFormat.getDateFormat(details.subject.context()).format(modified);
		String time = DateFormat.getTimeFormat(details.subject.context()).format(modified);
		details.setText(R.id.last_modified_date, new bj().f(date).f(" ").f(time).toString());
		details.setText(R.id.size_text,
				Formatter.formatFileSize(details.subject.context(), details.subject.dataFile().length()));

		// license text slots: two pairs of short and long lines
		bk licenseSlots = (bk) bl.MODULE$.a(aj.a(new int[] {
				R.id.license_1h, R.id.license_1d, R.id.license_2h, R.id.license_2d
		}));
		LicenseTextFormatter describer = new LicenseTextFormatter(details.subject.context());
		PlayLimit limit = (PlayLimit) details.subject.contentInfo().licenses.a(aj.MODULE$.d);
		scala.collection.y lines;
		// License lines, in order: no PlayLimit gives not-acquired; time and count both unlimited
		// gives never-expire; only a count limit gives a count label; only a time limit gives a
		// date label; past the end or no plays left gives not-effective; otherwise there is a date
		// line then a count line.
		if (limit == null) {
			lines = bl.MODULE$.a(aj.a((Object[]) new String[] {
					describer.context.getString(R.string.wsdrm_typical_licenseNotAcquired)
			}));
		} else {
			PlayLimit.TimeState period = limit.window.getState();
			PlayLimit.CountState count = limit.getCountState();
			if (PlayLimit.TimeState.UNLIMITED.equals(period) && PlayLimit.CountState.UNLIMITED.equals(count)) {
				lines = bl.MODULE$.a(aj.a((Object[]) new String[] {
						describer.context.getString(R.string.wsdrm_typical_licenseNeverExpire)
				}));
			} else if (PlayLimit.TimeState.UNLIMITED.equals(period)) {
				lines = bl.MODULE$.a(aj.a((Object[]) new String[] {
						describer.formatCountLabel(limit, count)
				}));
			} else if (PlayLimit.CountState.UNLIMITED.equals(count)) {
				lines = bl.MODULE$.a(aj.a((Object[]) new String[] {
						describer.formatDateLabel(limit, period)
				}));
			} else if (PlayLimit.TimeState.AFTER_END.equals(period) || PlayLimit.CountState.NO_MORE.equals(count)) {
				lines = bl.MODULE$.a(aj.a((Object[]) new String[] {
						describer.context.getString(R.string.wsdrm_typical_licenseNotEffective)
				}));
			} else {
				lines = bl.MODULE$.a(aj.a((Object[]) new String[] {
						describer.formatDateLabel(limit, period), describer.formatCountLabel(limit, count)
				}));
			}
		}

		// lines beyond the available pairs are joined into the last one
		bk lineList = (bk) lines;
		// The four slots make half 2, so up to two lines are parsed with LabelParser, one per
		// short/long pair.
		int half = licenseSlots.g() / 2;
		Object texts;
		if (lineList.g() <= half) {
			texts = lineList.c(new DetailsView.LabelParser(details), bl.MODULE$.a());
		} else {
			bk leading = (bk) ((ck) lineList.b(half)).c(new DetailsView.LabelParserFunction(details), bl.MODULE$.a());
			String lastLeading = (String) leading.E();
			bk merged = (bk) ((scala.collection.t) lineList.c(half)).a(lastLeading, bl.MODULE$.a());
			texts = ((scala.collection.t) leading.d(1)).b(merged.a("\n"), bl.MODULE$.a());
		}
		// Slots without a text are paired with null, which hides them.
		((ck) licenseSlots.a((bk) texts, null, bl.MODULE$.a())).i(new DetailsView.NonNullPredicate())
				.a(new DetailsView.TextPairSetter(details));

		bk<ContentSource> sources = SourceLoader.loadSources(details.subject.context());
		String parent = details.subject.dataFile().getParent();
		scala.ad storage;
		// With zero or one source configured, storage gets scala.ac.MODULE$. Otherwise the parent
		// directory's DirProps entry is mapped through ContentIdMapper.
		if (sources.g() <= 1) {
			storage = scala.ac.MODULE$;
		} else {
			storage = scala.ae.a(SourceLoader.collectDirProps(sources).findProp(parent)).a(new DetailsView.ContentIdMapper());
		}
		details.bindText(R.id.storage, storage);
		details.setText(R.id.path, parent);
		details.setText(R.id.basename, details.subject.dataFile().getName());

		scala.ad description = details.subject.contentInfo().drmItems.b(new DetailsView.ContentDataMapper());
		// The description group's visibility follows description.c(). The text goes through
		// HtmlConverter, and LinkMovementSetter is then applied to the same view.
		boolean hasDescription = description.c();
		details.binding.findViewById(R.id.description_group, scala.d.k.a(View.class)).g(new DetailsView.VisibilitySetter(hasDescription));
		details.bindText(R.id.description, description.a(new DetailsView.HtmlConverter()));
		details.findTextView(R.id.description).g(new DetailsView.LinkMovementSetter());

		// The metadata may be null; the link button checks for this before reading linkUri.
		final ContentMetadata metadata = playerLauncher.contentInfo().getDrmItem();
		Button playButton = (Button) findViewById(R.id.content_play_button);
		boolean playShown;
		// The play button depends only on the traits flag, not on the license state.
		if (TraitsHolder.getTraits().showPlayButton) {
			playButton.setVisibility(View.VISIBLE);
			playButton.setOnClickListener(playerLauncher.startPlayer_onClick());
			playShown = true;
		} else {
			playButton.setVisibility(View.GONE);
			playShown = false;
		}

		Button linkButton = (Button) findViewById(R.id.content_link_button);
		// The button bar is hidden only when both the play and link buttons are gone.
		boolean anyShown = true;
		if (metadata != null && metadata.linkUri != null) {
			linkButton.setVisibility(View.VISIBLE);
			linkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					Intent intent = new Intent(ContentActivity.this, StealthLaunchActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					// The data URI is the package name, then ":browse:", then the raw link. The
					// activity finishes after handing it off.
					intent.setData(Uri.parse(getPackageName() + ":browse:" + metadata.linkUri));
					startActivity(intent);
					finish();
				}
			});
		} else {
			linkButton.setVisibility(View.GONE);
			anyShown = playShown;
		}
		findViewById(R.id.content_button_bar).setVisibility(anyShown ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Tracking start and stop follow onStart and onStop.
		TrackingDispatcher.MODULE$.activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		TrackingDispatcher.MODULE$.activityStop(this);
	}
}
