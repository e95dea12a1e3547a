/*
 * Refreshes the unpacked templates for every ITemplate registered in the default Lookup. For each
 * provider it empties and recreates that provider's cache folder, then calls extractZip with the
 * provider's jar, resource path and folder name. The delete has to come before the extraction, so
 * that files no longer in the jar do not remain in the cache.
 */
package de.telranix.pasw.templates;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.openide.util.Lookup;

public class TemplateExtractor extends BaseTemplateExtractor implements Runnable {

    private static final Logger LOGGER = Logger.getLogger(TemplateExtractor.class.getName());

    public TemplateExtractor() {
        super();
    }

    @Override
    public void run() {
        // Finds every class registered with @ServiceProvider for ITemplate, such as the dashboard
        // and report templates.
        Collection<? extends ITemplate> allITemplateInstances = Lookup.getDefault().lookupAll(ITemplate.class);
        for (ITemplate iTemplateInstance : allITemplateInstances) {
            File predefinedTemplatesFolder = iTemplateInstance.getPredefinedTemplatesFolder();
            if (Files.exists(predefinedTemplatesFolder.toPath())) {
                try {
                    // A failed delete is only logged, and extraction still runs and overwrites
                    // whatever files it writes.
                    FileUtils.deleteDirectory(predefinedTemplatesFolder);
                } catch (IOException ex) {
                    LOGGER.log(Level.WARNING, ex, () -> "Could not delete templates folder ");
                }
            }
            // mkdir creates only the last folder level, but extractZip later creates any missing
            // parents of each extracted file.
            predefinedTemplatesFolder.mkdir();

            String jarPath = iTemplateInstance.getJarPath();
            // This path becomes the prefix that is cut from entry names, so its first character
            // must be a separator, which getExtractPathName drops.
            String resourceStringToCut = iTemplateInstance.getResourcePath().toString();

            extractZip(
                    predefinedTemplatesFolder.getAbsolutePath(),
                    resourceStringToCut,
                    jarPath,
                    iTemplateInstance.getResourceFolderName());
        }
    }
}
