/*
 * Posts commands to a Handler that a HandlerProvider supplies, fetching the handler again on every
 * send so the provider may change it or return null. Each Command travels as its ordinal in the
 * message's what field, with an arbitrary object as the payload. The receiver maps what back
 * through Command.fromOrdinal, so both sides rely on the enum order.
 */
package jp.co.ixnerex.toaster.controller;

import android.os.Handler;

import jp.co.ixnerex.toolbox.counter.CodedLookup;

public final class ActivityCommands {

    public interface HandlerProvider {
        Handler getActyCmdHandler();
    }

    public static final class CommandSender {
        public CommandSender(HandlerProvider sender) {

            commandHost = sender;
        }

        private final HandlerProvider commandHost;
        private Handler getHandler() {
            return commandHost.getActyCmdHandler();
        }

        /**
         * Returns false without sending when the provider has no handler; otherwise returns
         * Handler.sendMessage's result.
         */
        public boolean send(Command command, Object param) {
            Handler handler = getHandler();
            return (handler != null) && (handler.sendMessage(handler.obtainMessage(command.ordinal(), param)) ? true : false);
        }


        public boolean activate(MainIntents.Tab tab) {
            return send(Command.ACTIVATE_TAG, tab);
        }

        /**
         * Same as send, but the message is queued to run 10 ms later.
         */
        public boolean sendDelayed(Command command, Object param) {
            Handler handler = getHandler();

            return (handler != null) && (handler.sendMessageDelayed(handler.obtainMessage(command.ordinal(), param), 10) ? true : false);
        }


    }
    /**
     * Inserting or reordering constants shifts every later ordinal, which changes the message
     * codes that send and fromOrdinal agree on.
     */
    public enum Command implements CodedLookup.Coded {
        Default ,
        ACTIVATE_TAG ,

        ENTER_DOWNLOAD ,
        FANCY_DOWNLOAD ,

        ENTER_STREAMING ,

        BROWSE_URL ,

        EX_BROWSE_URL ,

        FANCY_BROWSE,

        OPEN_NEWS_ENTRY ,

        OFFLINE,

        ;

        /**
         * Inverse of send: code() returns ordinal(), so a message's what value comes back to the
         * same constant.
         */
        public static Command fromOrdinal(int ordinal) {
            return CodedLookup.find(values(), ordinal, Default);
        }

	@Override
	public int code() {
           return ordinal();
	}
    }

}
