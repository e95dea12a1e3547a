/*
 * Runs only when the feature property is set: deletes and recreates the template extraction folder
 * in the cache, then reads this module's own jar entry by entry and copies every entry below the
 * helper's resource path into that folder, with the resource path stripped from its name. The
 * folder, jar location and resource path all come from the IDashboardTemplateHelper service found
 * via Lookup. I/O errors while deleting or extracting are logged as warnings, not thrown.
 */
package de.telranix.pasw.dashboard.templates;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.openide.util.Lookup;

/**
 * Extracts the predefined Dashboard Templates from the JAR file into the cache
 * folder.
 */
public class DashboardTemplateExtractor implements Runnable {

    /**
     * Activates DashboardTemplatesExtraction if set to true.<br>
     * Include VM option -Dpasw-feature-dashboard-template-deliver-enable=true to
     * enable
     *
     * @return Boolean if delivery of templates is activated
     */
    public static Boolean isDashboardTemplatesToggleEnabled() {
        // The default "false" keeps the feature off when the property is absent; Boolean.valueOf
        // yields true only for "true", ignoring case, so any other value disables it.
        String trueOrNull = System.getProperty("pasw-feature-dashboard-template-deliver-enable", "false");
        return Boolean.valueOf(trueOrNull);
    }

    private static final Logger LOGGER = Logger.getLogger(DashboardTemplateExtractor.class.getName());

    @Override
    public void run() {
        if (isDashboardTemplatesToggleEnabled()) {
            IDashboardTemplateHelper dashboardTemplateHelper = Lookup.getDefault()
                    .lookup(IDashboardTemplateHelper.class);

            File predefinedDashboardTemplates = dashboardTemplateHelper.getPredefinedDashboardTemplatesFolder();
            if (Files.exists(predefinedDashboardTemplates.toPath())) {
                try {
                    // Wiping first removes templates left by an earlier run that no longer exist
                    // in the jar; if deletion fails, extraction still proceeds and
                    // REPLACE_EXISTING overwrites matching files.
                    FileUtils.deleteDirectory(predefinedDashboardTemplates);
                } catch (IOException e) {
                    LOGGER.log(Level.WARNING, e, () -> "Could not delete dashboardtemplates folder ");
                }

            }
            predefinedDashboardTemplates.mkdir();
            String jarPath = dashboardTemplateHelper.getJarPath();
            // For a resource folder resolved relative to this package this is a jar-internal
            // absolute path such as "/de/telranix/pasw/dashboard/templates/predefined", while zip
            // entry names carry no leading slash, hence the substring(1) calls below.
            String resourceStringToCut = dashboardTemplateHelper.getResourcePath().toString();
            extractZip(predefinedDashboardTemplates.getAbsolutePath(), resourceStringToCut, jarPath);

        }
    }

    private static void extractZip(String prefix, String cutFromPrefix, String zipFile) {
        try (InputStream is = new FileInputStream(zipFile); ZipInputStream zipInputStream = new ZipInputStream(is)) {
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            LOGGER.log(Level.FINE, () -> String.format("prefix: %s", prefix));
            LOGGER.log(Level.FINE, () -> String.format("cutFromPrefix: %s", cutFromPrefix));
            while (zipEntry != null) {
                String entryName = zipEntry.getName();
                // Skipped entries are not read; getNextEntry moves past their data.
                // Only entries below this module's own resource path: the jar may hold other "predefined" folders.
                if (!isContainedInDashboardProfiles(entryName) || !entryName.startsWith(cutFromPrefix.substring(1))) {
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }
                String pathName = getExtractPathName(prefix, cutFromPrefix, entryName);

                File extractFile = new File(pathName);
                LOGGER.log(Level.FINE, () -> String.format("entryName: %s", entryName));
                LOGGER.log(Level.FINE, () -> String.format("pathName: %s", pathName));
                if (zipEntry.isDirectory()) {
                    extractFile.mkdirs();
                } else {
                    extractFile.getAbsoluteFile().getParentFile().mkdirs();
                    // Files.copy reads the ZipInputStream only up to the end of the current entry
                    // and leaves it open, so the following getNextEntry continues with the next
                    // entry.
                    Files.copy(zipInputStream, extractFile.getAbsoluteFile().toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.closeEntry();
        } catch (FileNotFoundException e) {
            LOGGER.log(Level.WARNING, e, () -> String.format("Error opening zip file %s", zipFile));
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, e,
                    () -> String.format("Could not read next zip entry from %s or copy to file %s", zipFile, prefix));
        }

    }

    private static String getExtractPathName(String prefix, String cutFromPrefix, String entryName) {
        Path prefixPath = Paths.get(prefix);
        // substring(1) cuts the leading "/"
        Path cutFromPrefixPath = Paths.get(cutFromPrefix.substring(1));
        // Converting through File yields a default-filesystem path, so it has the same kind as
        // cutFromPrefixPath, as relativize requires.
        Path entryNamePath = Paths.get(entryName).toFile().toPath();
        // Example: cut "de/telranix/pasw/dashboard/templates/predefined" from entry
        // "de/telranix/pasw/dashboard/templates/predefined/a/b.json" leaves "a/b.json"; with
        // prefix "/cache/dashboardtemplates" the target becomes
        // "/cache/dashboardtemplates/a/b.json". The predefined folder entry itself relativizes to
        // an empty path and maps to the prefix.
        Path entryNameCleanedPath = cutFromPrefixPath.relativize(entryNamePath);
        LOGGER.log(Level.FINE, () -> String.format("prefixPath: %s", prefixPath));
        LOGGER.log(Level.FINE, () -> String.format("cutFromPrefixPath: %s", cutFromPrefixPath));
        LOGGER.log(Level.FINE, () -> String.format("entryNamePath: %s", entryNamePath));
        LOGGER.log(Level.FINE, () -> String.format("entryNameCleanedPath: %s", entryNameCleanedPath));
        String target = prefixPath.resolve(entryNameCleanedPath).toAbsolutePath().toString();
        LOGGER.log(Level.FINE, () -> String.format("target: %s", target));
        return target;

    }

    /*
     * Only entries whose name contains the "predefined" resource folder are
     * extracted; everything inside it (templates and accompanying files) is copied.
     */
    private static boolean isContainedInDashboardProfiles(String entryName) {
        // A plain substring test anywhere in the name, so a folder named e.g. "predefinedOld"
        // would match too; the caller's startsWith check narrows it to this module's resource
        // path.
        return entryName.indexOf(DashboardTemplateHelper.RESOURCE_FOLDER_NAME) >= 0;
    }

}
