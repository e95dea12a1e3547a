/*
 * Maps a deployed WAR or JAR to the copy that Maven installed in the local repository, so that
 * output from a local build can be watched. The archive's pom.properties supplies groupId,
 * artifactId and version, and a system property may replace the version. The repository root comes
 * from maven.repo.local or the user home, and the candidate file is returned only when it exists.
 */
package de.telranix.pasw.server.common.reload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

public class MavenResolver {

    private static final Logger LOG = Logger.getLogger(MavenResolver.class.getName());

    static Optional<String> getPropertiesFilePathFromJar(final File f) throws IOException {
        // Both sides are lowercased, so META-INF/MAVEN/x/y/POM.PROPERTIES also matches. If there
        // are several pom.properties, the first in archive order wins.
        return JarReader.readFile(f, (String fileName) -> {
            String fileNameLower = fileName.toLowerCase(Locale.ENGLISH);
            return fileNameLower.startsWith("META-INF/maven".toLowerCase(Locale.ENGLISH)) && fileNameLower.endsWith("pom.properties".toLowerCase(Locale.ENGLISH));
        });
    }

    /**
     * Returns empty when the archive has no pom.properties, cannot be read, or the computed
     * repository file does not exist. An IllegalStateException from getUserHome is not caught here
     * and reaches the caller.
     */
    public static Optional<File> getPossibleLocallyWarFileLocation(final File f) {
        try {
            // Resolve the war for this file, optional
            Optional<String> propsFilePath = getPropertiesFilePathFromJar(f);
            return propsFilePath
                    .map(MavenResolver::fileToMap)
                    .map(m -> getLocallyBuildWarPath(f, m))
                    .filter((File possibleM2Warfile) -> possibleM2Warfile.isFile());
        } catch (IOException ex) {
            Logger.getLogger(ReloadMavenManager.class.getName()).log(Level.WARNING, ex, () -> MessageFormat.format("Could not resolve m2 artefact from file {0}", f));
            return Optional.empty();
        }
    }

    /**
     * Example: groupId org.example, artifactId app, version 1.0 and f named app.war give
     * <repo>/org/example/app/1.0/app-1.0.war. The extension comes from f, not from the properties.
     */
    protected static File getLocallyBuildWarPath(File f, Map<String, String> m) {
        String g = m.get("groupId");
        String a = m.get("artifactId");
        String v = m.get("version");
        v = potentialVerionOverride(g, a, v);
        File artifactDir = buildM2Path(g, a, v);
        String extension = FilenameUtils.getExtension(f.getName());
        String fileName = String.format("%s-%s.%s", a, v, extension);
        return new File(artifactDir, fileName);
    }

    /**
     * The repository root is maven.repo.local when that holds non-blank text, otherwise
     * .m2/repository below the user home. Dots become slashes in the group, but not in the
     * artifact or the version.
     */
    public static File buildM2Path(String g, String a, String v) {
        File userRepo;
        String mvnRepoLocal = System.getProperty("maven.repo.local");
        if ("".equals(Optional.ofNullable(mvnRepoLocal).map(s -> s.trim()).orElse(""))) {
            userRepo = new File(getUserHome(), ".m2/repository");
        } else {
            userRepo = new File(mvnRepoLocal);
        }
        return new File(userRepo, String.format("%s/%s/%s", dot2Slash(g), a, v));
    }

    /**
     * Falls back to the home property when user.home is null or blank. If both are unset,
     * requireNonNull throws a NullPointerException. A path that does not exist raises an
     * IllegalStateException.
     */
    public static File getUserHome() {
        String property = System.getProperty("user.home");
        if (property == null || property.trim().isEmpty()) {
            property = System.getProperty("home");
        }
        Objects.requireNonNull(property);
        File file = new File(property);
        if (!file.exists()) {
            throw new IllegalStateException("user.home must be valid" + file.getAbsolutePath());
        }
        return file;
    }

    private static String dot2Slash(String propContent) {
        return propContent.replace(".", "/");
    }

    /**
     * Keys and values are converted with toString. If loading fails, the error is logged and the
     * map comes back empty, because nothing is added before load succeeds.
     */
    static Map<String, String> fileToMap(String propContent) {
        Map<String, String> map = new HashMap<>();
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(propContent));
            map.putAll(properties.
                    entrySet().
                    stream().
                    collect(Collectors.toMap((Map.Entry<Object, Object> e) -> e.getKey().toString(), (Map.Entry<Object, Object> e) -> e.getValue().toString())));
        } catch (IOException ex) {
            Logger.getLogger(ReloadMavenManager.class.getName()).log(Level.WARNING, ex, () -> MessageFormat.format("Could not read property file with content: {0}", propContent));

        }
        return map;
    }

    /**
     * On the first get() this copies the bundled resolve.pom resource into a temporary file, and
     * later calls return that same file. An IOException surfaces as ConcurrentException.
     */
    private static final LazyInitializer<File> g_lazyParentPom = new LazyInitializer<File>() {
        @Override
        protected File initialize() throws ConcurrentException {
            try {
                File createTempFile = File.createTempFile("parent", "pom");
                try (InputStream resourceAsStream = MavenResolver.class.getResourceAsStream("resolve.pom");
                        FileOutputStream fileOutputStream = new FileOutputStream(createTempFile)) {
                    IOUtils.copy(resourceAsStream, fileOutputStream);
                    return createTempFile;
                }
            } catch (IOException ex) {
                throw new ConcurrentException("Could not create tmp file", ex);
            }
        }
    };

    /**
     * Reads the system property reload-override-<groupId>:<artifactId>; for example
     * reload-override-org.example:app=2.0 points the path at version 2.0 even if pom.properties
     * says 1.0, and the swap is logged.
     */
    private static String potentialVerionOverride(String g, String a, String v) {
        Optional<String> propOperide = Optional.ofNullable(System.getProperty("reload-override-" + g + ":" + a));
        if (propOperide.isPresent()) {
            LOG.log(Level.INFO, "Reload Override: Watching {0}:{1}:{2} (installed was {3})", new Object[]{g, a, propOperide.get(), v});
        }
        return propOperide.orElse(v);
    }
}
