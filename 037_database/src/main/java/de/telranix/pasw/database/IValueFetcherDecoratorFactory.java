/*
 * Takes an IValueFetcher and a lookup and returns a replacement fetcher.
 */
package de.telranix.pasw.database;

import org.openide.util.Lookup;

public interface IValueFetcherDecoratorFactory {
	IValueFetcher create(IValueFetcher original, Lookup lookup);
}
