package de.telranix.pasw.dashboard.templates;

import java.io.File;
import java.nio.file.Path;

/**
 * Found through the default Lookup by the extractor, it supplies the source jar, the resource path
 * inside it and the target folder.
 */
public interface IDashboardTemplateHelper {
    /**
     * Returns the Path to the directory containing resources for dashboard
     * templates.
     *
     * @return the resource directory
     */
    Path getResourcePath();

    /**
     * Gets the jar file the implementing class is contained in
     *
     * @return Path to Jar for lookup
     */
    String getJarPath();

    /**
     * Returns the folder the dashboard templates are extracted to
     *
     * @return the extraction folder
     */
    File getPredefinedDashboardTemplatesFolder();
}
