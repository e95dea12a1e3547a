/*
 * Empties the userdir cache when the application version changes. activate reads the last recorded
 * version from lastVersion.txt and the current one from a bundle inside the branding's tools jar.
 * If the delete-deprecated-cache-folder toggle is on and the two differ, it clears var/cache and
 * records the new version. The static VERSION field carries the current version to saveNewVersion,
 * so it must be set first.
 */
package de.telranix.pasw.feature.impl.activators;

import de.telranix.pasw.feature.impl.FeatureSettings;
import de.telranix.pasw.feature.impl.util.UserDirHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

public class UserdirCacheDeletionActivator implements IActivator {

    private static final Logger LOGGER = Logger.getLogger(UserdirCacheDeletionActivator.class.getName());
    private static final Path VERSION_FILE = new File(UserDirHelper.getUserdir()).toPath().resolve("lastVersion.txt");
    private static final Path CACHE_DIRECTORY = new File(UserDirHelper.getUserdir()).toPath().resolve("var").resolve("cache");
    /**
     * activate overwrites this on every call, even when the toggle is off.
     */
    private static String VERSION = "";


    public static boolean isToggleEnabled(FeatureSettings featureSettings) {
        return featureSettings.isEnabled("pasw-feature-delete-deprecated-cache-folder");
    }

    private static String readVersionFile() {
        String version;
        try {
            List<String> lines = Files.readAllLines(VERSION_FILE, StandardCharsets.UTF_8);
            // Only the first line counts. A missing, unreadable or empty file gives "", which
            // differs from any non-empty current version and so triggers deletion.
            version = lines.isEmpty() ? "" : lines.get(0);
        } catch (IOException e) {
            LOGGER.log(Level.FINE, "Version File not fount", e);
            version = "";
        }
        return version;
    }

    private static void deleteCacheFolder() throws IOException {
        if (Files.exists(CACHE_DIRECTORY)) {
            // deepest entries first so directories are empty when deleted; the cache root itself is kept
            try (Stream<Path> paths = Files.walk(CACHE_DIRECTORY)) {
                // Reverse path order puts each child ahead of its parent. File::delete returns
                // false instead of throwing, so an entry that cannot be removed stays silently and
                // the log line below still runs.
                paths
                        .sorted(Comparator.reverseOrder())
                        .filter(path -> !path.equals(CACHE_DIRECTORY))
                        .map(Path::toFile)
                        .forEach(File::delete);

            }
            LOGGER.log(Level.INFO, String.format("Deleted cache folder at %s", CACHE_DIRECTORY.toAbsolutePath().toString()));
        }
    }

    private static void saveNewVersion() {
        try {
            // A failed write is only logged, so the next start sees the old version again and
            // clears the cache once more.
            Files.write(VERSION_FILE, VERSION.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);

        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Error writing new Version File", e);
        }
    }

    @Override
    public void activate(FeatureSettings featureSettings) throws IOException {
        String brandingToken = featureSettings.getBranding();
        String fileVersion = readVersionFile();
        String currentVersion;
        // This read happens before the toggle check, so a missing jar or bundle makes activate
        // fail even when the toggle is off.
        currentVersion = readKeyFromPropertyFile("TXT_AppVersion_Stable", new File(AppNameActivator.getBrandingsLocalesDir("baseui", "modules"), String.format("de-telranix-pasw-baseui-tools_%s.jar", brandingToken)), String.format("de/telranix/pasw/tools/appname/Bundle_%s.properties", brandingToken));
        VERSION = currentVersion;
        if (isToggleEnabled(featureSettings)) {
            if (!fileVersion.equals(currentVersion)) {
                LOGGER.log(Level.INFO, String.format("found version %s in lastVersion.txt, current gridvis version: %s", fileVersion, currentVersion));
                deleteCacheFolder();
                saveNewVersion();
            } else {
                LOGGER.log(Level.INFO, String.format("current version is already in lastVersion.txt (%s)", currentVersion));
            }
        } else {
            LOGGER.log(Level.INFO, "Feature Toggle pasw-feature-delete-deprecated-cache-folder is set to off");
        }
    }


    private String readKeyFromPropertyFile(String key, File jarName, String filenameInsideJar) throws IOException {
        Properties orgProps = readProperties(jarName, filenameInsideJar);
        return orgProps.getProperty(key);
    }

    private Properties readProperties(File jarFile, String name) throws MalformedURLException, IOException {
        Properties props = new Properties();

        // The loader's parent is this class's loader, and lookups delegate to the parent first, so
        // a same-named resource visible there wins over the jar's copy.
        try (URLClassLoader child = new URLClassLoader(new URL[]{jarFile.toURI().toURL()}, this.getClass().getClassLoader())) {
            try (InputStream resourceAsStream = child.getResourceAsStream(name)) {
                if (resourceAsStream == null) {
                    // This is a NullPointerException, not an IOException, so callers catching only
                    // IOException do not handle a missing bundle.
                    throw new NullPointerException(String.format("Could not read file '%s' from jar '%s'", name, jarFile));
                }
                props.load(resourceAsStream);
            }
        }
        return props;
    }
}
