/*
 * Collects template files by walking a folder tree recursively, keeping either all regular files
 * or only those whose name ends with a given suffix. Both methods log each hit and return the
 * paths in the order Files.walk visits them.
 */
package de.telranix.pasw.graphdesigner.impl.templates;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

public class TemplateEntriesLoader {

    private static final Logger LOGGER = Logger.getLogger(TemplateEntriesLoader.class.getName());

    /**
     * Loads Template entries by their file extension
     */
    public static List<Path> loadEntriesByExtension(final Path startFolder, final String extension) {

        LOGGER.log(Level.INFO, "Loading Templates with extension: {0}", new Object[] { extension });

        List<Path> result = new ArrayList<>();

        // Walk the tree.
        try (Stream<Path> stream = Files.walk(startFolder)) {
            // Directories are dropped first, so a folder whose name ends with the extension is
            // never returned.
            stream.filter((Path path) -> { return Files.isRegularFile(path); })
                    .filter((Path file) -> {
                File f = file.toFile();
                String fileName = f.getName();

                // A plain suffix test on the name: "json" would also match a file named
                // "datajson", while ".json" requires the dot.
                return fileName.endsWith(extension);
            })
                    .forEach((Path file) -> {
                LOGGER.log(Level.INFO, "Found Template: {0}", new Object[] { file.toFile().getAbsolutePath() });

                result.add(file);
            });
        } catch (IOException ex) {
            // If the walk can't be opened, for example because startFolder doesn't exist, the
            // error is logged and an empty list is returned instead of an exception.
            LOGGER.log(Level.SEVERE, String.format("Error while loading Templates for extension %s", extension), ex);
        }

        return result;
    }

    /**
     * The same walk without the name filter, so every regular file at any depth below startFolder
     * counts as a template.
     */
    public static List<Path> loadEntries(final Path startFolder) {
        LOGGER.log(Level.INFO, "Loading Templates from Folder: {0}", new Object[] { startFolder });

        List<Path> result = new ArrayList<>();

        try (Stream<Path> stream = Files.walk(startFolder)) {
            stream.filter((Path path) -> Files.isRegularFile(path))
                    .forEach((Path file) -> {
                LOGGER.log(Level.INFO, "Found Template: {0}", new Object[] { file.toFile().getAbsolutePath() });

                result.add(file);
            });
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, String.format("Error while loading Templates from Folder: %s", startFolder), ex);
        }

        return result;

    }

}
