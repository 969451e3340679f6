/*
 * Runs a resolved entry either directly or by sending its command. dispatch is the shared core: an
 * entry whose cmd() is Command.Default is executed with the context, argument and Bundle, and any
 * other command is sent delayed through a CommandSender built on the HandlerProvider. The nested
 * function classes adapt dispatch to callers that hold a value of type ay, whose a() yields the
 * BaseEntry and b() the String argument. NullExtrasDispatcher passes no extras and
 * IntentDispatcher passes the intent's extras. ExtrasExecutor skips the command check and always
 * executes, and ActionRunnerFactory returns an ActionRunner that waits for a HandlerProvider
 * before dispatching.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.co.ixnerex.toaster.controller.ActivityCommands.Command;
import jp.co.ixnerex.toaster.controller.ActivityCommands.CommandSender;
import jp.co.ixnerex.toaster.controller.ActivityCommands.HandlerProvider;
import jp.co.ixnerex.toaster.controller.Entries.BaseEntry;

import scala.ar;
import scala.ay;

/**
 * ディスパッチャー
 */
public class ActionDispatcher {
        /** URIリゾルバ. */
	public final UriResolverFactory.CachedResolver<BaseEntry> resolver;
        /** コンテキスト. */
	public final Context context;
	/**
	 * ActionDispatcherのコンストラクタ
	 * @param resolver URIリゾルバ
	 * @param context アプリケーションコンテキスト
	 */
	public ActionDispatcher(UriResolverFactory.CachedResolver<BaseEntry> resolver, Context context) {
		this.resolver = resolver;
		this.context = context;
	}

	/**
	 * エントリーを実行する。既定以外のコマンドを持つエントリーはコマンドとして送信する
	 * @param sender コマンドレシーバ
	 * @param args エントリーに与える引数
	 * @param entry 実行エントリ
	 * @param argument 引数
	 * @return エントリーの実行結果
	 */
	public final boolean dispatch(HandlerProvider sender, Bundle args,
                        final BaseEntry entry, String argument) {
		Command cmd = entry.cmd();
		// Default is on the left of equals, so a null cmd counts as non-default and takes the
		// command path instead of failing at this check.
		if (Command.Default.equals(cmd)) {
			return entry.execute(this.context, argument, args);
		}
		// On this path args is not used, and the result is always true because nothing from
		// sending is checked.
		new CommandSender(sender).sendDelayed(cmd, argument);
		return true;
	}

        /** null extras ディスパッチャ. */
        public static final class NullExtrasDispatcher extends scala.e.f implements ar {

            private final ActionDispatcher dispatcher;
            private final HandlerProvider handlers;

            public NullExtrasDispatcher(ActionDispatcher d, HandlerProvider handlers) {
                this.dispatcher = d;
                this.handlers = handlers;
            }

            @Override
            public Object apply(Object p) {
                ay entry = (ay) p;
                if (entry == null) {
                    // A null input is rejected with scala.ab before a() or b() is read; the same
                    // guard appears in each adapter below.
                    throw new scala.ab(entry);
                }
                final BaseEntry action = (BaseEntry) entry.a();
                String argument = (String) entry.b();
                return dispatcher.dispatch(handlers, null, action, argument);
            }
        }

        /** Intent Dispatcher. */
        public static final class IntentDispatcher extends scala.e.f implements ar {

            private final ActionDispatcher dispatcher;
            private final HandlerProvider handlers;
            private final Intent intent;

            public IntentDispatcher(ActionDispatcher d, HandlerProvider handlers, Intent intent) {
                this.dispatcher = d;
                this.handlers = handlers;
                this.intent = intent;
            }

            @Override
            public Object apply(Object p) {
                ay entry = (ay) p;
                if (entry == null) {
                    throw new scala.ab(entry);
                }
                final BaseEntry action = (BaseEntry) entry.a();
                String argument = (String) entry.b();
                // getExtras() is read on each apply call, so later changes to the intent are seen;
                // Android returns null here when the intent has no extras.
                return dispatcher.dispatch(handlers, intent.getExtras(), action, argument);
            }
        }

        /** エクストラ設定用実行ファクトリ. */
        public static final class ExtrasExecutor extends scala.e.f implements ar {

            private final ActionDispatcher dispatcher;
            private final Intent intent;

            public ExtrasExecutor(ActionDispatcher d, Intent i) {
                this.dispatcher = d;
                this.intent = i;
            }

            @Override
            public Object apply(Object p) {
                ay entry = (ay) p;
                if (entry == null) {
                    throw new scala.ab(entry);
                }
                final BaseEntry action = (BaseEntry) entry.a();
                String argument = (String) entry.b();
                // Unlike IntentDispatcher, this calls execute even when the entry's cmd() is not
                // Default, so no command is ever sent from here.
                return action.execute(dispatcher.context, argument, intent.getExtras());
            }
        }

        /** エントリ実行用のファクトリ. */
        public static final class ActionRunnerFactory extends scala.e.f implements ar {
            final ActionDispatcher dispatcher;

            public ActionRunnerFactory(ActionDispatcher d) {
                dispatcher = d;
            }

            @Override
            public Object apply(Object p) {
                ay entry = (ay) p;
                if (entry == null) {
                    throw new scala.ab(entry);
                }
                final BaseEntry action = (BaseEntry) entry.a();
                String argument = (String) entry.b();
                // Returns a function, not a result: the entry and argument are captured now, and
                // dispatch runs only when the ActionRunner is applied to a target.
                return new ActionRunner(this, action, argument);
            }

            /** 実行対象のファクトリ. */
            public static final class ActionRunner extends scala.e.f implements ar {

                private final ActionRunnerFactory factory;
                private final BaseEntry entry;
                private final String argument;

                public ActionRunner(ActionRunnerFactory f, BaseEntry e, String a) {
                    this.factory = f;
                    this.entry = e;
                    this.argument = a;
                }

                @Override
                public Object apply(Object target) {
                    // The target must be a HandlerProvider or the cast throws ClassCastException,
                    // and the extras passed are always null.
                    return factory.dispatcher.dispatch((HandlerProvider) target, (Bundle) null,
                            entry, argument);
                }
            }
       }
}
