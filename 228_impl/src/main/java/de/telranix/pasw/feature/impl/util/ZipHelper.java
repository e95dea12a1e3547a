/*
 * Writes one UTF-8 text entry into a jar, either by creating a new jar with a minimal manifest or
 * by rewriting an existing jar. An existing jar is first copied into a temporary directory, then
 * rewritten from that copy without the entry being replaced. Both paths hand back an open output
 * stream, and writeContentToFileInJar appends the new entry last and closes it. The same helper
 * can also list a zip file's entry names.
 */
package de.telranix.pasw.feature.impl.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Util class for jar handling
 */
public class ZipHelper {
    
    /**
     * Prefix for the temporary copy of an existing jar in tempDir; an earlier copy with the same
     * name is overwritten.
     */
    public static final String TEMP_FILE_PREFIX = "org_of_";

    interface Log {
            void debug(String message);
    }

    /**
     * Write  a content into a file within a jar
     *
     * @param logger
     * @param tempDir
     * @param filename
     * @param content
     * @param outputLocaleJar
     * @throws IOException
     */
	public static void writeContentToFileInJar(Logger logger, File tempDir, String filename, String content, File outputLocaleJar) throws IOException {
        
        //Make sure target exists
        File parentFile = outputLocaleJar.getParentFile();
        // Creates missing parent directories of the target jar so that the output stream can open
        // the file.
        if(!parentFile.exists()) {
            parentFile.mkdirs();
        }

        ZipOutputStream jarTarget=null;
        
        //append to old or create new
        if(outputLocaleJar.exists()) {
            // For an existing jar, its other entries are already written to the returned stream,
            // so the new entry lands after them.
            jarTarget = createNewJarWithOldContent(logger, outputLocaleJar, filename,tempDir);
        } else {
            jarTarget = createNewJar(outputLocaleJar,logger,filename);
        }

        File entryParent = new File(filename).getParentFile();
        if(entryParent != null) {
            entryParent.mkdirs();
        }
        // The new entry is stamped with the current time.
        final JarEntry entry = new JarEntry(filename);
        entry.setTime(System.currentTimeMillis());
        jarTarget.putNextEntry(entry);

        try {
            // The content is encoded as UTF-8 and copied in 4096-byte chunks; an empty string
            // produces an empty entry.
            byte[] byteArray = content.getBytes("utf-8");
            ByteArrayInputStream baos =  new ByteArrayInputStream(byteArray);
            try {
                byte[] buf = new byte[4096];
                int len;
                while((len=baos.read(buf))>0) {
                    jarTarget.write(buf, 0, len);
                }
            } finally {
                // closeEntry finishes the entry, and the outer finally closes the jar stream even
                // when writing fails, which releases the file.
                jarTarget.closeEntry();
                baos.close();
            }
        } finally {
            jarTarget.close();
        }

    }

    /**
     * Rewrite the jar file to add the requested content
     *
     * @param logger
     * @param outputLocaleJar
     * @param filename
     * @param tempDir
     * @return
     * @throws IOException
     * @throws FileNotFoundException
     */
    private static ZipOutputStream createNewJarWithOldContent(Logger logger, File outputLocaleJar, String filename, File tempDir) throws IOException, FileNotFoundException {
        ZipOutputStream jarTarget;
        logger.log(Level.WARNING,"Patching jar " + outputLocaleJar + " with file " + filename);
        
        // The jar is copied away first because opening a FileOutputStream on outputLocaleJar
        // truncates it, so every read comes from the copy.
        final File tempSource = new File(tempDir,TEMP_FILE_PREFIX + outputLocaleJar.getName());
        Files.copy(outputLocaleJar.toPath(),tempSource.toPath(),StandardCopyOption.REPLACE_EXISTING);
        
        byte[] buf = new byte[1024];
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(tempSource))) {
            jarTarget = new ZipOutputStream(new FileOutputStream(outputLocaleJar));
            ZipEntry entry = zin.getNextEntry();
            while (entry != null) {
                String orgFileEntryName = entry.getName();
                boolean notInFiles = true;
                // Skipping an entry with the requested name avoids a duplicate name, which
                // ZipOutputStream rejects, and lets the new content replace the old.
                if(orgFileEntryName.equals(filename)) {
                    notInFiles = false;
                }
                if(notInFiles) {
                    // Only the name is carried over; the entry's bytes are streamed through the
                    // 1024-byte buffer until the input stream reports the end of that entry.
                    jarTarget.putNextEntry(new ZipEntry(orgFileEntryName));
                    int len;
                    while ((len = zin.read(buf)) > 0) {
                        jarTarget.write(buf, 0, len);
                    }
                }
                entry = zin.getNextEntry();
            }
        }
        // The temporary copy is deleted after the input stream closes, while the output stream
        // stays open for the caller.
        tempSource.delete();
        return jarTarget;
    }

    /**
     * Create a new jar file and return zip output stream to add content
     *
     * @param outputLocaleJar
     * @param logger
     * @param filename
     * @return
     * @throws IOException
     */
    private static ZipOutputStream createNewJar(File outputLocaleJar,  Logger logger, String filename) throws IOException {
        // JarOutputStream writes this manifest, with only Manifest-Version set, as the jar's first
        // entry.
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        ZipOutputStream jarTarget;
        
        jarTarget = new JarOutputStream(new FileOutputStream(outputLocaleJar),manifest);
        logger.log(Level.WARNING, "Writing jar {0} with file {1}",new Object[]{outputLocaleJar,filename});
        return jarTarget;
    }

    /**
     * Get all file names contains in the zip file
     *
     * @param zipFileName zip file to be read
     * @return
     * @throws IOException
     */
    public static Set<String> getAllFileNames(File zipFileName) throws IOException {
        // Names go into a set, so their order is not kept and directory entries appear under their
        // own names.
        Set<String> set = new HashSet<>();
        ZipFile zipFile = new ZipFile(zipFileName);
        Enumeration<? extends ZipEntry> list = zipFile.entries();
        while (list.hasMoreElements()) {
            set.add(list.nextElement().getName());
        }
        // The zip file is closed after all names have been read.
        zipFile.close();
        return set; 
    }                
}
