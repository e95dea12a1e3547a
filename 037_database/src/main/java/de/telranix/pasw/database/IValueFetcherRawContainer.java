package de.telranix.pasw.database;

// Container for the undecorated IValueFetcher
public interface IValueFetcherRawContainer {
	/**
	 * Gives the fetcher before any decorator factory has wrapped it.
	 */
	IValueFetcher get();
}
