/*
 * Declares lookups for a cached template index and for one template's preview data in a requested
 * language.
 */
package de.telranix.pasw.graphdesigner.spi.dashboard.templates;

public interface IDashboardTemplateIndex
{
    String getTemplateIndexFromCache();

    TemplatePreviewDataFromConfig getTemplatePreviewDataFromConfig(String templateId, String wishedLanguage);
}
