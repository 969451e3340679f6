package jp.co.ixnerex.toaster.news.feed;

import scala.e_2;

/**
 * Field names of a NewsEntry, including visited.
 */
public final class EntryTags extends e_2 {

	public static EntryTags MODULE$ = null;
	static {
		new EntryTags();
	}

	private EntryTags() {
		super((byte) 0);
		MODULE$ = this;
		// Created in the same order as NewsEntry's product elements 0 to 5.
		updated = Value();
		id = Value();
		title = Value();
		link = Value();
		summary = Value();
		visited = Value();
	}

	private final e_2.f updated;
	public final e_2.f updated() { return updated; }

	private final e_2.f id;
	public final e_2.f id() { return id; }

	private final e_2.f title;
	public final e_2.f title() { return title; }

	private final e_2.f link;
	public final e_2.f link() { return link; }

	private final e_2.f summary;
	public final e_2.f summary() { return summary; }

	private final e_2.f visited;
	public final e_2.f visited() { return visited; }

}
