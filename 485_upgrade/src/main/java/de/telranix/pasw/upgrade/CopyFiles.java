package de.telranix.pasw.upgrade;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Copies the files of a previous user dir into the current one. Which files are copied is read
 * from an import file: one rule a line, "include REGEX" or "exclude REGEX", matched against the
 * slash-separated path relative to the source folder; lines starting with "#" are comments. A
 * file is copied when an include pattern matches and no exclude pattern does.
 */
final class CopyFiles {

    private static final Logger LOGGER = Logger.getLogger(CopyFiles.class.getName());

    private final List<String> m_IncludePatterns = new ArrayList<>();
    private final List<String> m_ExcludePatterns = new ArrayList<>();

    private CopyFiles() {
    }

    /**
     * Copies all matching files below source to the same relative path below target. Nothing is
     * copied when the import file cannot be read.
     *
     * @param source the previous user dir
     * @param target the current user dir
     * @param patternsFile the import file with the include and exclude rules
     * @throws IOException if the import file has a wrong line or a file cannot be copied
     */
    static void copyDeep(File source, File target, File patternsFile) throws IOException {
        final CopyFiles copyFiles = new CopyFiles();
        final List<String> lines;
        try {
            lines = Files.readAllLines(patternsFile.toPath(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Import settings will not proceed, cannot read {0}: {1}", new Object[]{patternsFile, ex});
            return;
        }
        copyFiles.readPatterns(lines);
        copyFiles.copyFolder(source, source, target);
    }

    private void readPatterns(List<String> lines) throws IOException {
        for (String line : lines) {
            final String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            if (trimmed.startsWith("include ")) {
                m_IncludePatterns.add(trimmed.substring(8).trim());
            } else if (trimmed.startsWith("exclude ")) {
                m_ExcludePatterns.add(trimmed.substring(8).trim());
            } else {
                throw new IOException("Wrong line: " + trimmed);
            }
        }
    }

    private void copyFolder(File sourceRoot, File folder, File targetRoot) throws IOException {
        final File[] children = folder.listFiles();
        if (children == null) {
            LOGGER.log(Level.INFO, "{0} is not a directory or is invalid.", folder);
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                copyFolder(sourceRoot, child, targetRoot);
            } else {
                final String relativePath = getRelativePath(sourceRoot, child);
                if (isIncluded(relativePath)) {
                    final File targetFile = new File(targetRoot, relativePath);
                    LOGGER.log(Level.FINE, "Copying {0}", relativePath);
                    Files.createDirectories(targetFile.getParentFile().toPath());
                    Files.copy(child.toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * @param relativePath slash-separated path relative to the source folder
     * @return true if an include pattern and no exclude pattern matches the path
     */
    boolean isIncluded(String relativePath) {
        return m_IncludePatterns.stream().anyMatch(relativePath::matches)
                && m_ExcludePatterns.stream().noneMatch(relativePath::matches);
    }

    /**
     * @return the path of file relative to root, with "/" as separator
     */
    static String getRelativePath(File root, File file) {
        return root.toPath().relativize(file.toPath()).toString().replace('\\', '/');
    }
}
