/*
 * Builds the debug text "No entry found: " plus the file name, which ChildMoveFunction logs as its
 * alternative message.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;
import scala.collection.c.bj;

public final class NoEntryMessage extends scala.e.a_2 implements ar {
	private final String name;

	public NoEntryMessage(String fileName) {
		super();
		name = fileName;
	}

	@Override
	public final Object apply() {
		return new bj()
				.f("No entry found: ")
				.f(name)
				.toString();
	}
}
