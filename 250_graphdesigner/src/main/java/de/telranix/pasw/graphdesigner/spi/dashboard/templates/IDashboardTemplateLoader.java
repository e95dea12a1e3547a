/*
 * Declares a lookup of cached template content, keyed by jar name, template id and language.
 */
package de.telranix.pasw.graphdesigner.spi.dashboard.templates;

public interface IDashboardTemplateLoader
{
    String getTemplateFromCache(String jarName, String templateId, String wishedLanguage);
}
