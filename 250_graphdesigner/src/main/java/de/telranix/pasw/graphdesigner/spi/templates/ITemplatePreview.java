/*
 * Declares cached access to the template index as a string and to the list of preview entries for
 * one language.
 */
package de.telranix.pasw.graphdesigner.spi.templates;

import java.util.List;

public interface ITemplatePreview {
    String getTemplateIndexFromCache();

    List<TemplatePreviewData> getTemplatePreviewDataFromCache(String language);
}
