/*
 * Marks the preview contract for dashboard templates, adding no methods to the shared preview
 * interface.
 */
package de.telranix.pasw.graphdesigner.spi.templates.dashboards;

import de.telranix.pasw.graphdesigner.spi.templates.ITemplatePreview;

public interface IDashboardTemplatePreview extends ITemplatePreview {

}
