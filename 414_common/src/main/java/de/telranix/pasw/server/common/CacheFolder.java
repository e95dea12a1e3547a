/*
 * Manages the "wars" cache subdirectory returned by Places, which holds entries named by module id
 * and version plus the package_versions.txt file. The synchronized cleanup on the singleton first
 * removes the "jetty" cache subdirectory, then removes stale versions of one id. The static
 * helpers locate, delete or line-sort the version file. getVersionFile returns empty when the file
 * is absent or its path can't be resolved, so the delete and sort helpers then only return false
 * or log.
 */
package de.telranix.pasw.server.common;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.openide.modules.Places;

public enum CacheFolder {
    INSTANCE;
    private final static Logger LOG = Logger.getLogger(CacheFolder.class.getName());
    public static final String WAR_EXTRACT_FOLDER = "wars";
    public static final String VERSION_FILE_NAME = "package_versions.txt";

    public static CacheFolder getInstance() {
        return INSTANCE;
    }
    
    public static File getCacheFolder() {
        return Places.getCacheSubdirectory(WAR_EXTRACT_FOLDER);
    }
    
    /**
     * The filters match by name only; e.g. id "abc", version "2" deletes "abc-1" but keeps
     * "abc-2", and also deletes "abcd-3". A folder that fails to delete is logged and skipped,
     * while a failure to list the folder propagates. Because the method is synchronized,
     * concurrent cleanups run one at a time.
     */
    public synchronized void cleanUpSameWarsDifferentVersion(String id, String version) throws IOException {
        File cacheSubdirectoryOld = Places.getCacheSubdirectory("jetty");
        FileUtils.deleteDirectory(cacheSubdirectoryOld);
        File cacheSubdirectory = getCacheFolder();
        try (Stream<Path> stream = Files.list(cacheSubdirectory.toPath())) {
            stream.filter(fo -> fo.getFileName().toString().startsWith(id))
                  .filter(fo -> !fo.getFileName().toString().endsWith(version))
                  .forEach((fo) -> {
                try {
                    LOG.log(Level.FINE, "Cleaning directory {0}", fo.toString());
                    FileUtils.deleteDirectory(fo.toFile());
                } catch (IOException ex) {
                    LOG.log(Level.WARNING, "Could not clean up directory " + fo, ex);
                }
            });
        }
    }
    
    public static String getHashFromModuleInfo(String id) {
        // The SHA-256 hex string is 64 lowercase characters, so the substring below always
        // succeeds, and equal ids always give the same 15-character prefix.
        HashCode hashCodeFromModuleId = Hashing.sha256().hashString(id, StandardCharsets.UTF_8);
        return hashCodeFromModuleId.toString().substring(0, 15);
    }
    
    private static Optional<File> getVersionFile() {
        CacheFolder.getInstance();
        File cacheSubdirectory = getCacheFolder();
        try {
            // getCanonicalPath can throw IOException; that case is logged and mapped to empty
            // below.
            File file = new File(cacheSubdirectory.getCanonicalPath(), VERSION_FILE_NAME);
            return (file.exists()) ? Optional.ofNullable(file) : Optional.empty();
        }
        catch (IOException e) {
            LOG.log(Level.WARNING, e, () -> String.format("Could not get version file path"));
        }
        return Optional.empty();
    }
    
    public static boolean deleteVersionFile(){
        Optional<File> versionFile = getVersionFile();
        if(versionFile.isPresent() && versionFile.get().exists()){
            // The boolean from delete() is ignored, so true means the file existed, not that it
            // was removed.
            versionFile.get().delete();
            return true;
        }
        return false;
    }
    
    public static void sortPackagesVersionFile() throws IOException{
        Optional<File> versionFileOpt = getVersionFile();
        if(versionFileOpt.isPresent() && versionFileOpt.get().exists()){
            File versionFile = versionFileOpt.get();
            try(Stream<String> stream = Files.lines(versionFile.toPath())){
                // Lines are sorted in natural String order and joined with "\n", so the rewritten
                // file has no trailing newline.
                String total = stream.sorted().collect(Collectors.joining("\n"));
                Files.write(versionFile.toPath(), total.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            }
            catch (IOException e ) {
                // Read and write failures are logged at INFO and not rethrown to the caller.
                LOG.log(Level.INFO, String.format("Could not sort file %s", VERSION_FILE_NAME),e);
            }
        }
        else{
            LOG.log(Level.WARNING, String.format("Could not find file %s", VERSION_FILE_NAME));
        }
        
    }
}
