/*
 * Joins the config and document deleter contracts into one report deleter type, adding no methods
 * of its own.
 */
package de.telranix.pasw.graphdesigner.spi.report;

import de.telranix.pasw.graphdesigner.spi.IConfigFromDbDeleter;
import de.telranix.pasw.graphdesigner.spi.IDocumentFromDbDeleter;

public interface IReportFromDbDeleter extends IConfigFromDbDeleter, IDocumentFromDbDeleter {

}
