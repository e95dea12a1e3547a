/*
 * Marks the template file contract for reports, adding no methods to the shared cached lookup.
 */
package de.telranix.pasw.graphdesigner.spi.templates.reports;

import de.telranix.pasw.graphdesigner.spi.templates.ITemplateFile;

public interface IReportTemplateFile extends ITemplateFile {

}
