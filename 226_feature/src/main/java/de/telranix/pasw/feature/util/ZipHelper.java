package de.telranix.pasw.feature.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipHelper {

    /**
     * Prefix of the temporary copy of a jar being patched.
     */
    public final static String TEMP_FILE_PREFIX = "org_of_";

    /**
     * Write a String content to a file in a jar.
     *
     * @param logger logger for progress messages
     * @param tempDir temp directory for extraction
     * @param filename filename and path in target jar
     * @param textContent content to write in jar
     * @param outputLocaleJar the jar to write to
     * @throws IOException
     */
    public static void writeContentToFileInJar(Logger logger, File tempDir, final String filename, String textContent, File outputLocaleJar) throws IOException {
        // ensure jar dir exists
        File parentFile = outputLocaleJar.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        ZipOutputStream jarTarget = null;
        // An existing jar is rebuilt without the target entry, since a zip stream rejects a second
        // entry with the same name.
        if (outputLocaleJar.exists()) {
            // extract content from source jar
            jarTarget = ZipHelper.createNewJarWithOldContent(logger, outputLocaleJar, filename, tempDir);
        } else {
            // create empty jar (no old content)
            jarTarget = ZipHelper.createNewJar(outputLocaleJar, logger, filename);
        }

        // ensure file parent dir exists
        File entryParent = new File(filename).getParentFile();
        if (entryParent != null) {
            entryParent.mkdirs();
        }
        JarEntry entry = new JarEntry(filename);
        entry.setTime(System.currentTimeMillis());
        jarTarget.putNextEntry(entry);
        try {
            // Content is always stored as UTF-8, whatever the platform charset.
            byte[] byteArray = textContent.getBytes("utf-8");

            ByteArrayInputStream baos = new ByteArrayInputStream(byteArray);
            try {
                byte[] buf = new byte[4096];
                int len;
                while ((len = baos.read(buf)) > 0) {
                    jarTarget.write(buf, 0, len);
                }
            } finally {
                // The entry is closed before the stream; the central directory is written only on
                // close, so the jar is incomplete until then.
                jarTarget.closeEntry();
                baos.close();
            }
        } finally {
            jarTarget.close();
        }
    }

    /**
     * Recreate the jar file with its old content, leaving out the given file.
     *
     * @param logger logger for progress messages
     * @param outputLocaleJar the jar to extract content from
     * @param filename filename to avoid extraction of old content in case of
     * overwriting file
     * @param tempDir temp directory for the copy of the jar
     * @return the open stream of the recreated jar
     * @throws IOException
     * @throws FileNotFoundException
     */
    private static ZipOutputStream createNewJarWithOldContent(Logger logger, File outputLocaleJar, String filename, File tempDir) throws IOException, FileNotFoundException {
        logger.log(Level.WARNING, "Patching jar " + outputLocaleJar + " with file " + filename);
        // we have to extract the archive completely before writing the new jar, therefore we have to copy it to a temp file first
        File tempSource = new File(tempDir, TEMP_FILE_PREFIX + outputLocaleJar.getName());
        Files.copy(outputLocaleJar.toPath(), tempSource.toPath(), StandardCopyOption.REPLACE_EXISTING);

        // extract content from source jar
        byte[] buf = new byte[1024];
        ZipOutputStream jarTarget;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(tempSource))) {
            jarTarget = new ZipOutputStream(new FileOutputStream(outputLocaleJar));
            ZipEntry entry = zin.getNextEntry();
            while (entry != null) {
                // copy every entry to new jar but file to patch
                String orgFileEntryName = entry.getName();
                boolean notInFiles = true;
                if (orgFileEntryName.equals(filename)) {
                    notInFiles = false;
                }
                if (notInFiles) {
                    // Only the name is carried over, so the copy gets fresh entry metadata rather
                    // than the original time or comment.
                    jarTarget.putNextEntry(new ZipEntry(orgFileEntryName));
                    int len;
                    
                    // Reads the current entry to its end; getNextEntry then moves on to the next
                    // one.
                    while ((len = zin.read(buf)) > 0) {
                        jarTarget.write(buf, 0, len);
                    }
                }
                entry = zin.getNextEntry();
            }
        }
        // remove copied file
        tempSource.delete();
        // The stream is still open; the caller must write its entry and close it.
        return jarTarget;
    }

    /**
     * Create the jar file an add a manfiest entry.
     *
     * @param outputLocaleJar the jar to create
     * @param logger logger for progress messages
     * @param filename file to be written into the jar
     * @return the open stream of the new jar
     * @throws IOException
     */
    private static ZipOutputStream createNewJar(File outputLocaleJar, Logger logger, String filename) throws IOException {
        Manifest manifest = new Manifest();
        // JarOutputStream writes this manifest as the first entry, headed by the required
        // Manifest-Version.
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        ZipOutputStream jarTarget = new JarOutputStream(new FileOutputStream(outputLocaleJar), manifest);
        logger.log(Level.WARNING, "Writing jar " + outputLocaleJar + " with file " + filename);
        return jarTarget;
    }

    interface Log {

        /**
         * Loggs debug message.
         *
         * @param msg message to log
         */
        abstract void debug( final String msg);
    }

}
