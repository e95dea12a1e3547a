/*
 * Declares a lookup that returns a cached template as a string, keyed by language, category and
 * template id.
 */
package de.telranix.pasw.graphdesigner.spi.templates;

public interface ITemplateFile {

    String getTemplateFromCache(String language, String category, String templateId);

}
