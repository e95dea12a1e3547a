/*
 * Static helpers shared by template providers. One builds the folder inside the platform cache
 * directory where a template kind is unpacked, and the other finds the file system location of the
 * archive a class was loaded from.
 */
package de.telranix.pasw.templates;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.Places;
import org.openide.util.Utilities;

public class Template {
    
    private static final Logger LOGGER = Logger.getLogger(Template.class.getName());

    /**
     * The result is cache/rootDirectoryName/subDirectoryName and is only built here, not created
     * on disk.
     */
    public static File getPredefinedTemplatesFolder(String rootDirectoryName, String subDirectoryName) {
        File cacheFolder = Places.getCacheDirectory();

        File rootFolder = new File(cacheFolder.getAbsolutePath(), rootDirectoryName);
        File targetFolder = new File(rootFolder, subDirectoryName);
        LOGGER.log(Level.FINE, "Loaded Templates TargetFolder {0}", targetFolder);

        return targetFolder;
    }

    public static String getJarPath(Class myClass) {
        // The replace turns a nested form such as "file:/m/t.jar!/" into "file:/m/t.jar", which is
        // then parsed back into a URL.
        String stringForURL = myClass.getProtectionDomain().getCodeSource().getLocation().getPath().
                replace("jar!/", "jar");
        try {
            URL url = new URL(stringForURL);
            File file = Utilities.toFile(url.toURI());
            return file.getAbsolutePath();
        } catch (MalformedURLException ex) {
            LOGGER.log(Level.WARNING, ex, () -> String.format("Could not parse String %s to URL", stringForURL));
        } catch (URISyntaxException ex) {
            LOGGER.log(Level.WARNING, ex, () -> String.format("Could not parse URL %s to URI", stringForURL));
        }
        // Reached only after a parse failure, so callers receive null.
        return null;
    }

}
