/*
 * Extends the generic template lookup for dashboards with a lookup by language and template id
 * alone, with no category, which may throw IOException.
 */
package de.telranix.pasw.graphdesigner.spi.templates.dashboards;

import de.telranix.pasw.graphdesigner.spi.templates.ITemplateFile;

import java.io.IOException;

public interface IDashboardTemplateFile extends ITemplateFile {

    String getTemplateFromCacheById(String language, String templateId) throws IOException;
}
