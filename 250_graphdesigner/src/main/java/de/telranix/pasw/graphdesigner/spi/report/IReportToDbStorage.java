/*
 * Joins the config and document saver contracts for reports and adds a getter for the matching
 * report deleter, so one storage object also hands out removal.
 */
package de.telranix.pasw.graphdesigner.spi.report;

import de.telranix.pasw.graphdesigner.spi.IConfigToDbSaver;
import de.telranix.pasw.graphdesigner.spi.IDocumentToDbSaver;

public interface IReportToDbStorage extends IConfigToDbSaver, IDocumentToDbSaver
{
    IReportFromDbDeleter getDeleter();
}
