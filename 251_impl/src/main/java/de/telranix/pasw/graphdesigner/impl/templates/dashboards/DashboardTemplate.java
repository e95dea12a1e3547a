/*
 * Resolves the local folder for dashboard templates, dashboardtemplates inside
 * graphdesignertemplates under the platform cache directory, and offers it as a File or a Path.
 */
package de.telranix.pasw.graphdesigner.impl.templates.dashboards;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.openide.modules.Places;

/**
 * Abstracts the folder for the locally saved dashboard templates
 */
public class DashboardTemplate {

    private final static File CACHE_FOLDER = Places.getCacheDirectory();
    private final static String DASHBOARD_TEMPLATES_FOLDER_NAME = "dashboardtemplates";
    /**
     * Computed once when the class loads, so the folder stays fixed for the session.
     */
    private final static File TEMPLATES_BASE_FOLDER = new File(new File(CACHE_FOLDER.getAbsolutePath(), "graphdesignertemplates"), DASHBOARD_TEMPLATES_FOLDER_NAME);
    
    protected File getTemplatesBaseFolder() {
        return TEMPLATES_BASE_FOLDER;
    }

    protected static Path getTemplatesBasePath() {
        return Paths.get(TEMPLATES_BASE_FOLDER.getAbsolutePath());
    }    
}
