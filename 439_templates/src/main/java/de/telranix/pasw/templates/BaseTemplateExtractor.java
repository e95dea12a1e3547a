/*
 * Copies selected entries of a zip archive, such as a jar, into a directory on disk. extractZip
 * streams the archive one entry at a time and keeps only entries whose names contain both the
 * resource folder name and the cut prefix without its leading slash. getExtractPathName maps each
 * kept entry to a target by stripping the cut prefix and resolving the rest under the target
 * prefix. Directories are created, files are copied over any existing copy, and open or read
 * failures are logged as warnings rather than thrown.
 */
package de.telranix.pasw.templates;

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

public class BaseTemplateExtractor {

    private static final Logger LOGGER = Logger.getLogger(BaseTemplateExtractor.class.getName());

    public BaseTemplateExtractor() {
    }

    /**
     * prefix is the target directory and cutFromPrefix must start with one separator character,
     * because getExtractPathName drops its first character to match the relative entry names of
     * the archive.
     */
    public static void extractZip(String prefix, String cutFromPrefix, String zipFile, String resourceFolderName) {

        // Extract from zip file using ZipInputStream of java
        try (InputStream is = new FileInputStream(zipFile);
                ZipInputStream zipInputStream = new ZipInputStream(is)) {

            ZipEntry zipEntry = zipInputStream.getNextEntry();
            LOGGER.log(Level.FINE, () -> String.format("prefix: %s", prefix));
            LOGGER.log(Level.FINE, () -> String.format("cutFromPrefix: %s", cutFromPrefix));

            while (zipEntry != null) {
                String entryName = zipEntry.getName();
                boolean isContainedInResourceProfiles = entryName.contains(resourceFolderName);
                // Example: with cutFromPrefix "/de/x/predefined", the entry
                // "de/x/predefined/sub/a.json" contains "de/x/predefined" and is kept, while an
                // entry under another package is skipped.
                boolean isDifferentTemplateType = entryName.contains(cutFromPrefix.replaceFirst("^/", ""));

                if (isContainedInResourceProfiles && isDifferentTemplateType) {
                    String pathName = getExtractPathName(prefix, cutFromPrefix, entryName);

                    File extractFile = new File(pathName);
                    
                    LOGGER.log(Level.FINE, () -> String.format("entryName: %s", entryName));
                    LOGGER.log(Level.FINE, () -> String.format("pathName: %s", pathName));

                    if (zipEntry.isDirectory()) { // create all directories
                        extractFile.mkdirs();
                    } else { // extract file
                        extractFile.getAbsoluteFile().getParentFile().mkdirs();
                        // Files.copy reads until the ZipInputStream reports the end of the current
                        // entry, so only this entry's bytes reach the file.
                        Files.copy(zipInputStream, extractFile.getAbsoluteFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    zipEntry = zipInputStream.getNextEntry();
                } else {
                    // Both branches must advance the stream, or the loop would keep testing the
                    // same entry forever.
                    zipEntry = zipInputStream.getNextEntry();
                }
            }
            zipInputStream.closeEntry();
        } catch (FileNotFoundException ex) {
            // FileNotFoundException is a subclass of IOException, so it has to be caught first to
            // get its own message.
            LOGGER.log(Level.WARNING, ex, () -> String.format("Error opening zip file %s", zipFile));
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, ex, () -> String.format("Could not read next zip entry from %s or copy to file %s", zipFile, prefix));
        }
    }

    private static String getExtractPathName(String prefix, String cutFromPrefix, String entryName) {
        Path prefixPath = Paths.get(prefix);
        // Dropping the leading separator makes this path relative like the entry path, which
        // relativize needs because both paths must be of the same kind.
        Path cutFromPrefixPath = Paths.get(cutFromPrefix.substring(1));
        Path entryNamePath = Paths.get(entryName).toFile().toPath();
        // Example: cut "de/x/predefined" and entry "de/x/predefined/sub/a.json" give "sub/a.json",
        // which resolves under prefix "/cache/t" to "/cache/t/sub/a.json".
        Path entryNameCleanedPath = cutFromPrefixPath.relativize(entryNamePath);

        LOGGER.log(Level.FINE, () -> String.format("prefixPath: %s", prefixPath));
        LOGGER.log(Level.FINE, () -> String.format("cutFromPrefixPath: %s", cutFromPrefixPath));
        LOGGER.log(Level.FINE, () -> String.format("entryNamePath: %s", entryNamePath));
        LOGGER.log(Level.FINE, () -> String.format("entryNameCleanedPath: %s", entryNameCleanedPath));

        // toAbsolutePath makes the target absolute even when prefix is relative, resolving it
        // against the working directory.
        String target = prefixPath.resolve(entryNameCleanedPath).toAbsolutePath().toString();

        LOGGER.log(Level.FINE, () -> String.format("target: %s", target));

        return target;
    }
}
