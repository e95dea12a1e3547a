package de.telranix.pasw.dashboard.templates;

import org.openide.util.lookup.ServiceProvider;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.openide.modules.Places;

/*
 * Gives access to the DashboardTemplate resources stored in this project
 * and to the folder they are extracted to.
 */
@ServiceProvider(service = de.telranix.pasw.dashboard.templates.IDashboardTemplateHelper.class)
public class DashboardTemplateHelper implements IDashboardTemplateHelper {
    /**
     * Name of folder containing dashboard templates
     */
    public static final String RESOURCE_FOLDER_NAME = "predefined";

    /** Name for extraction folder for dashboard templates */
    public static final String PREDEFINED_DASHBOARD_TEMPLATES = "dashboardtemplates";

    private static final Logger LOGGER = Logger.getLogger(DashboardTemplateHelper.class.getName());

    /**
     * Returns the Path to the directory containing resources for dashboard
     * templates.
     *
     * @return the resource directory, or null if it could not be determined
     */
    @Override
    public Path getResourcePath() {
        // Failure is logged and reported as null rather than thrown.
        try {
            return m_RootDir.get();
        } catch (ConcurrentException e) {
            LOGGER
                    .log(Level.WARNING, e,
                            () -> "Could not get class path of resources directory for predefined dashboard templates.");
        }
        return null;
    }

    /**
     * Gets the jar file this class is contained in
     *
     * @return Path to Jar for lookup
     */
    @Override
    public String getJarPath() {
        // For a class loaded from a jar, a location of jar:file:/x/a.jar!/ has the path
        // file:/x/a.jar!/, which becomes file:/x/a.jar.
        String stringForURL = DashboardTemplateHelper.class
                .getProtectionDomain()
                .getCodeSource()
                .getLocation()
                .getPath()
                .replace("jar!/", "jar");
        try {
            // Going through URI decodes escapes such as %20, so the result is a file system path.
            return new File(new URL(stringForURL).toURI()).getAbsolutePath();
        } catch (MalformedURLException e) {
            LOGGER.log(Level.WARNING, e, () -> String.format("Could not parse String %s to URL", stringForURL));
        } catch (URISyntaxException e) {
            LOGGER.log(Level.WARNING, e, () -> String.format("Could not parse URL %s to URI", stringForURL));
        }
        return null;
    }

    /**
     * The resource directory path, initialized on first use.
     */
    static final LazyInitializer<Path> m_RootDir = new LazyInitializer<Path>() {
        @Override
        protected Path initialize() throws ConcurrentException {
            try {
                // The relative name resolves against this class's package, so "predefined" must
                // sit next to this class.
                URI uri = DashboardTemplateHelper.class.getResource(RESOURCE_FOLDER_NAME).toURI();
                Path myPath;
                if ("jar".equals(uri.getScheme())) {
                    final Map<String, String> env = new HashMap<>();
                    // Example: jar:file:/x/a.jar!/de/x/predefined splits into the jar URI
                    // jar:file:/x/a.jar and the entry path /de/x/predefined.
                    final String[] array = uri.toString().split("!");
                    try (FileSystem fs = FileSystems.newFileSystem(URI.create(array[0]), env)) {
                        myPath = fs.getPath(array[1]);
                    }
                } else {
                    // When running from class folders, the resource is a plain directory.
                    myPath = Paths.get(uri);
                }
                return myPath;
            } catch (URISyntaxException | IOException ex) {
                throw new ConcurrentException("Could not load dir " + RESOURCE_FOLDER_NAME, ex);
            }
        }
    };

    /**
     * Returns the dashboardtemplates folder inside the cache directory
     *
     * @return the extraction folder for dashboard templates
     */
    @Override
    public File getPredefinedDashboardTemplatesFolder() {
        // Extracted templates live under the platform cache directory and are recreated on each
        // enabled run of the extractor.
        File cacheFolder = Places.getCacheDirectory();
        return new File(cacheFolder.getAbsolutePath(), PREDEFINED_DASHBOARD_TEMPLATES);
    }

}
