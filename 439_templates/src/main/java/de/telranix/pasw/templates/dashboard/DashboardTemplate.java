/*
 * Registers dashboard templates as an ITemplate service so that TemplateExtractor finds them
 * through Lookup. The class names the jar it was loaded from, gives the resource folder whose
 * entries are extracted, and gives the cache folder graphdesignertemplates/dashboardtemplates as
 * the target. The resource root is resolved lazily, once, and shared through a static field.
 */
package de.telranix.pasw.templates.dashboard;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.templates.ITemplate;
import de.telranix.pasw.templates.Template;
import de.telranix.pasw.templates.TemplateResourcesRootLazyInitializer;

import java.io.File;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

@ServiceProvider(service = de.telranix.pasw.templates.ITemplate.class)
public class DashboardTemplate extends Template implements ITemplate {
    
    public static final String PREDEFINED_DASHBOARD_TEMPLATES = "dashboardtemplates";

    /**
     * Used both to resolve the resource root and as the text that an archive entry name must
     * contain to be extracted.
     */
    private static final String RESOURCE_FOLDER_NAME = "predefined";
    
    private static final Logger LOGGER = Logger.getLogger(DashboardTemplate.class.getName());

    /**
     * LazyInitializer computes the path on the first get and returns the same value afterwards,
     * for all instances.
     */
    private static final LazyInitializer<Path> m_RootDir
            = new TemplateResourcesRootLazyInitializer(
                    DashboardTemplate.class, RESOURCE_FOLDER_NAME);

    @Override
    public Path getResourcePath() {
        try {
            return m_RootDir.get();
        } catch (ConcurrentException ex) {
            LOGGER.log(Level.WARNING, ex, () -> "Could not get class path of resources directory for predefined dashboard templates.");
        }
        // Reached only when the lazy initializer throws, so the caller gets null instead of a
        // path.
        return null;
    }

    @Override
    public String getJarPath() {
        return Template.getJarPath(DashboardTemplate.class);
    }

    @Override
    public File getPredefinedTemplatesFolder() {
        // The folder sits next to the report templates folder under the same
        // graphdesignertemplates root.
        return Template.getPredefinedTemplatesFolder(PREDEFINED_GRAPHDESIGNER_TEMPLATES,
                PREDEFINED_DASHBOARD_TEMPLATES);
    }

    @Override
    public String getResourceFolderName() {
        return RESOURCE_FOLDER_NAME;
    }

}
