package de.telranix.pasw.embedded.swk105.shared.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stellt Methoden bereit, um Dateien oder ganze Verzeichnisse zu zippen
 */
public class ZipUtil {
    /**
     * Zippt das ganze Verzeichnis (inklusive Unterverzeichnisse)
     * {@code dirToZip} in das ZIP-File {@code zipFile}.
     *
     * @param zipFile Ziel ZIP-File, in das geschrieben wird.
     * @param dirToZip Quell-Verzeichnis, das gezippt werden soll
     */
    public static void zipDirectory(final File zipFile, final File dirToZip) throws IOException {
        // The list is complete before the target is opened, so a new ZIP file created inside
        // dirToZip is not packed into itself.
        final List<File> fileList = new LinkedList<File>();
        populateFilesList(dirToZip, fileList);

        // Resources close in reverse order, so the ZipOutputStream finishes the archive before the
        // underlying file stream is closed.
        try (final FileOutputStream fos = new FileOutputStream(zipFile); final ZipOutputStream zos = new ZipOutputStream(fos)) {
            // Entry names are relative: for dirToZip "/data/logs" (10 characters, +1 for the
            // separator), "/data/logs/a/b.txt" becomes "a/b.txt".
            for (final File file : fileList) {
                // erzeuge einen relativen Pfad zur Datei im ursprünglichen Ordner
                final ZipEntry ze = new ZipEntry(file.getAbsolutePath().substring(dirToZip.getAbsolutePath().length() + 1, file.getAbsolutePath().length()));
                zos.putNextEntry(ze);
                try (final FileInputStream fis = new FileInputStream(file)) {
                    final byte[] buffer = new byte[1024];
                    int len;
                    while ((len = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                    zos.closeEntry();
                }
            }
        }
    }

    /**
     * Durchsucht das übergebene Verzeichnis rekursiv nach Dateien und legt diese in die Liste fileList.
     *
     * @param dir Verzeichnis in dem gesucht wird
     * @param fileList Liste in die die gefundenen File-Handles hinzugefügt werden
     */
    private static void populateFilesList(final File dir, final List<File> fileList) throws IOException {
        // listFiles() returns null if dir cannot be listed, which throws a NullPointerException
        // here. Empty subdirectories produce no entries.
        for (final File file : dir.listFiles()) {
            // Anything that is not a regular file is treated as a directory.
            if (file.isFile()) {
                fileList.add(file);
            } else {
                populateFilesList(file, fileList);
            }
        }
    }

    /**
     * Zippt eine einzelne Datei in eine ZIP-Datei
     * @param zipFile Ziel-ZIP-File
     * @param fileToZip Quelldatei, die gezippt werden soll
     */
    public static void zipSingleFile(final File zipFile, final File fileToZip) throws IOException {
        try (final FileOutputStream fos = new FileOutputStream(zipFile); final FileInputStream fis = new FileInputStream(fileToZip); final ZipOutputStream zos = new ZipOutputStream(fos)) {
            final ZipEntry ze = new ZipEntry(fileToZip.getName());
            zos.putNextEntry(ze);
            final byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
            zos.closeEntry();
        }
    }
}
