package de.telranix.pasw.graphdesigner.impl.dashboard.templates;

import de.telranix.pasw.graphdesigner.spi.dashboard.templates.TemplateCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.openide.modules.Places;

/**
 * Shared file helpers for dashboard templates. All template folders sit below the platform cache
 * directory, in a subfolder named "dashboardtemplates".
 */
public class BaseTemplateCacheManager {

    private static final Logger LOGGER = Logger.getLogger(BaseTemplateCacheManager.class.getName());
    // Folders
    private static final File CACHE_FOLDER = Places.getCacheDirectory();
    private static final String DASHBOARD_TEMPLATES_FOLDER_NAME = "dashboardtemplates";
    /**
     * These folders are resolved once, at class load. Each category gets its own subfolder, named
     * by the category's internal name.
     */
    private static final File TEMPLATES_BASE_FOLDER = new File(CACHE_FOLDER.getAbsolutePath(), DASHBOARD_TEMPLATES_FOLDER_NAME);
    protected File getTemplatesBaseFolder() {
        return TEMPLATES_BASE_FOLDER;
    }
    // Paths
    protected static Path getTemplatesBasePath() {
        return Paths.get(TEMPLATES_BASE_FOLDER.getAbsolutePath());
    }
    // Folders for PQU and EMS Templates
    private static final File TEMPLATES_FOLDER_ENERGY = 
            new File(TEMPLATES_BASE_FOLDER, TemplateCategory.EnergyManagment.getInternalCategoryName());
    protected Path getTemplatesEnergyPath() {
        return Paths.get(TEMPLATES_FOLDER_ENERGY.getAbsolutePath());
    }
    private static final File TEMPLATES_FOLDER_POWER =
            new File(TEMPLATES_BASE_FOLDER, TemplateCategory.PowerQuality.getInternalCategoryName());
    protected Path getTemplatesPowerPath() {
        return Paths.get(TEMPLATES_FOLDER_POWER.getAbsolutePath());
    }
    
    /**
     * Loads a List of all Template Json Files below the given folder whose
     * names end with the given extension.
     *
     * @param startFolder the folder to search recursively
     * @param extension the file name suffix to match
     * @return the matching files, empty if the folder could not be read
     */
    protected static List<Path> loadEntriesByExtension(Path startFolder,
            String extension) {

        LOGGER.log(Level.INFO, "Loading Templates with extension: {0}", new Object[]{extension});

        List<Path> result = new ArrayList<>();
        // Files.walk holds directory handles open until the stream is closed, hence
        // try-with-resources. The walk also yields the start folder and every subfolder, and the
        // regular-file filter drops those.
        try (Stream<Path> stream = Files.walk(startFolder)) {
            stream.filter(path -> Files.isRegularFile(path))
                    .filter(file -> file.toFile().getName().endsWith(extension))
                    .forEach(file -> {
                        LOGGER.log(Level.INFO, "Found Template: {0}", new Object[]{file.toFile().getAbsolutePath()});
                        result.add(file);
                    });
        } catch (IOException ex) {
            // If the start folder cannot be opened, the error is logged and an empty list is
            // returned instead of an exception.
            LOGGER.log(Level.SEVERE, String.format("Error while loading Templates for extension %s", extension), ex);
        }

        return result;
    }

    /**
     * Gets all Files inside a folder and its sub folders.
     *
     * @param startFolder the folder to search recursively
     * @return the found files, empty if the folder could not be read
     */
    protected static List<Path> loadEntries(Path startFolder) {

        LOGGER.log(Level.INFO, "Loading Templates from Folder: {0}", new Object[]{startFolder});

        List<Path> result = new ArrayList<>();
        // Every regular file is returned, whatever its extension.
        try (Stream<Path> stream = Files.walk(startFolder)) {
            stream.filter(path -> Files.isRegularFile(path))
                    .forEach(file -> {
                        LOGGER.log(Level.INFO, "Found Template: {0}", new Object[]{file.toFile().getAbsolutePath()});
                        result.add(file);
                    });
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, String.format("Error while loading Templates from Folder: %s", startFolder), ex);
        }

        return result;
    }

    /**
     * Takes the Template Json Files and creates a String from it.
     *
     * @param jsonStringFile the Json file to read
     * @return the Json String or null
     */
    protected static String buildJsonString(File jsonStringFile) {
        // Stays null on any read failure, so callers must handle a null result.
        String json = null;
        try (InputStream inputStream = new FileInputStream(jsonStringFile)) {
            // Always decoded as UTF-8, whatever the platform default charset is.
            json = IOUtils.toString(inputStream, StandardCharsets.UTF_8.toString());
        } catch (FileNotFoundException ex) {
            String msg = String.format("Could not find Json File: %s", jsonStringFile);
            LOGGER.log(Level.WARNING, msg, ex);
        } catch (IOException ex) {
            String msg = String.format("Could not build Json String for File Content: %s", jsonStringFile);
            LOGGER.log(Level.WARNING, msg, ex);
        }
        return json;
    }
}
