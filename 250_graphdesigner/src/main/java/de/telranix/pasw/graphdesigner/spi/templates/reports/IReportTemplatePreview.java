/*
 * Marks the preview contract for report templates, adding no methods to the shared preview
 * interface.
 */
package de.telranix.pasw.graphdesigner.spi.templates.reports;

import de.telranix.pasw.graphdesigner.spi.templates.ITemplatePreview;

public interface IReportTemplatePreview extends ITemplatePreview {

}
