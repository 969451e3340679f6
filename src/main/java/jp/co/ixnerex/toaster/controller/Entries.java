/*
 * Holds the named entries that act on a URI, together with the registry that collects them.
 * Entries register themselves as they are constructed. The EntryRegistry constructor decides which
 * entries exist from the current traits, and subclasses override execute, categories or cmd to
 * give each entry its behaviour.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.os.Bundle;

import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.utility.AutoEntry;
import jp.co.ixnerex.toolbox.utility.AutoEntryHelper;
import jp.co.ixnerex.toolbox.utility.EntryUtil;

import scala.aj;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.aq;

public final class Entries {
    public Entries() {
    }

    /**
     * Base defaults: BrowserCategory as the only category, an execute that returns false, and the
     * Default command.
     */
    public static class BaseEntry implements AutoEntry.Value {
        private final String entryName;
        public BaseEntry(String name) {
            entryName = name;
            // Registration is a side effect of construction, which is why EntryRegistry creates
            // entries without keeping the references.
            AutoEntryHelper.enqueue(this);
        }

        public String name() {
            return entryName;
        }

        public bk<Categories.Category> categories() {
            return (bk) bl.MODULE$.a(aj.a(new Categories.BrowserCategory[]{Categories.BrowserCategory.MODULE$}));
        }

        /**
         * Default value for execute's third parameter, the Bundle: null.
         */
        public Bundle execute$default$3() {
            Bundle bundle = null;
            return bundle;
        }

        public boolean execute(Context context, String uri, Bundle args ) {

            return false;
        }

        public ActivityCommands.Command cmd() {
            return ActivityCommands.Command.Default;
        }


        /**
         * Every entry reports the EntryRegistry singleton as its owner.
         */
        @Override
        public AutoEntry jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer() {
            return EntryRegistry.MODULE$;
        }

    }

    public static final class EntryRegistry implements AutoEntry<BaseEntry> {
        public static EntryRegistry MODULE$;

        static {
            new EntryRegistry();
        }

        public EntryRegistry() {
                // MODULE$ is set before any entry is built, so an owner lookup during the
                // constructions below sees this instance rather than null.
                MODULE$ = this;
                EntryUtil.clearValues(this);

                // When the traits mark the app as downloadless, the download, fancy.download and
                // offline entries are never created.
                if (TraitsHolder.getTraits().isDownloadless()) {

                } else {
                    new CommandEntry("download", ActivityCommands.Command.ENTER_DOWNLOAD);
                    new CommandEntry("fancy.download", ActivityCommands.Command.FANCY_DOWNLOAD);
                    new CommandEntry("offline", ActivityCommands.Command.OFFLINE);
                }

                // Entries are enqueued in construction order, so reordering these lines changes
                // registration order.
                new StreamEntry();

                new CommandEntry("browse", ActivityCommands.Command.BROWSE_URL);
                new ExternalBrowseEntry();

                new FancyBrowseEntry();
                new StreamingEntry();

                // The built-in web entry is registered only when a browser URL is configured,
                // the same test that adds the website tab.
                if (TraitsHolder.getTraits().hasNoBrowserUrl()) {
                } else {
                    new BuiltinWebEntry();
                }
        }


	/**
	 * Stored as an untyped collection; getValues casts it back to BaseEntry on each call.
	 */
	private aq<Object> entries;

	@Override
        public aq<BaseEntry> getValues() {
            return (aq<BaseEntry>) (aq) entries;
	}
	@Override
        public void setValues(aq values) {
            entries = values;
	}
    }

    /**
     * Pairs a name with a Command. execute is not overridden, so it returns the base false, and
     * cmd returns the Command given here.
     */
    public static final class CommandEntry extends BaseEntry {
        private final ActivityCommands.Command command;

        public CommandEntry(String name, ActivityCommands.Command command) {
            super(name);

            this.command = command;
        }

        @Override
        public final ActivityCommands.Command cmd() {
            return command;
        }

    }

}
