/*
 * Declares cached preview access: all previews as one list, or a single preview by jar name and
 * template id.
 */
package de.telranix.pasw.graphdesigner.spi.dashboard.templates;

import java.util.List;

public interface IDashboardTemplatePreview
{
    List<TemplatePreviewData> loadTemplatePreviewsFromCache();

    String getTemplatePreviewFromCache(String jarName, String templateId);
}
