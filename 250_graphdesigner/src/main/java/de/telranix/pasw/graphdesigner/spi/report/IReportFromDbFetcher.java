/*
 * Merges the config and document loader contracts into one report fetcher type, adding no methods
 * of its own.
 */
package de.telranix.pasw.graphdesigner.spi.report;

import de.telranix.pasw.graphdesigner.spi.IConfigFromDbLoader;
import de.telranix.pasw.graphdesigner.spi.IDocumentFromDbLoader;

public interface IReportFromDbFetcher extends IConfigFromDbLoader, IDocumentFromDbLoader
{

}
