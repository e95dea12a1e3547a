/*
 * Chooses and prepares the work directory Jetty uses for each deployed web app. In cached mode,
 * the module that owns the provider's real class supplies an id and a version. A hash of the id
 * names a folder under the shared cache folder, a line is appended to package_versions.txt, and
 * the folder path is set as the servlet temp dir attribute. Outside hot reloading, other versions
 * of the same war are then cleaned up. The legacy mode only points the base temp dir at a "jetty"
 * cache subdirectory.
 */
package de.telranix.pasw.server.jetty;

import de.telranix.pasw.server.common.CacheFolder;
import de.telranix.pasw.server.common.reload.ReloadMavenManager;
import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.eclipse.jetty.util.Attributes;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;
import org.openide.modules.Places;

public class TempFolderManager {

    private static final Logger LOGGER = Logger.getLogger(TempFolderManager.class.getName());
    /**
     * Version overrides keyed by context path, filled from any thread by addVersionOverride; a
     * later call for the same path replaces the earlier value.
     */
    private static final Map<String, String> g_VersionOverride = new ConcurrentHashMap<>();

    private TempFolderManager() {

    }

    public static void addVersionOverride(String path, String version) {
        g_VersionOverride.put(path, version);
    }

    static void setTempDir(IWarProvider warProv, Attributes attributes) throws IOException {
        // When the property is unset, the cached model is used; any value other than a
        // case-insensitive "true" selects the legacy model.
        if (Boolean.parseBoolean(System.getProperty("pasw-jetty-use-persistent-extract", "true"))) {
            setTempDirCached(warProv, attributes);
        } else {
            Logger.getLogger(TempFolderManager.class.getName()).log(Level.INFO, "Warning Using legacy temp model for jetty!");
            setTempDirLegacy(attributes);
        }
    }

    private static void setTempDirLegacy(Attributes attributes) throws IOException {
        final File cacheSubdirectory = Places.getCacheSubdirectory("jetty");
        attributes.setAttribute("org.eclipse.jetty.webapp.basetempdir", cacheSubdirectory.getCanonicalPath());

    }

    private static void setTempDirCached(IWarProvider warProv, Attributes attributes) throws IOException {
        File cacheSubdirectory = CacheFolder.getCacheFolder();
        Class<? extends IWarProvider> aClass;
        // A reload wrapper is unwrapped so the owning module is looked up for the real provider
        // class, not the wrapper's class.
        if (warProv instanceof ReloadMavenManager.WrappedWarProvider) {
            aClass = ((ReloadMavenManager.WrappedWarProvider) warProv).getDelegate().getClass();
        } else {
            aClass = warProv.getClass();
        }
        ModuleInfo ownerOf = Modules.getDefault().ownerOf(aClass);
        String id = idFromModuleInfo(warProv, ownerOf);
        String version = getVersion(warProv, ownerOf);

        String idWithVersion = idAndVersionFromModuleInfo(warProv, ownerOf);
        // The folder is named from the id alone, so every version of one war maps to the same
        // folder.
        String hashCode16Chars = CacheFolder.getHashFromModuleInfo(id);
        File file = new File(cacheSubdirectory.getCanonicalPath(), hashCode16Chars);

        File versionFile = new File(cacheSubdirectory.getCanonicalPath(), "package_versions.txt");
        // Every call appends a line of hash then id-version, so repeated deployments add repeated
        // lines; a failed write is only logged.
        String versionInfo = String.format("%s   %s%n", hashCode16Chars, idWithVersion);
        try {
            Files.write(versionFile.toPath(), versionInfo.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            LOGGER.log(Level.INFO, "Could not write to file package_versions.txt", e);
        }

        // An existing folder is reused as it is; if a missing one cannot be created, setup aborts
        // with IllegalStateException.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                throw new IllegalStateException("Could not create temp file for war in" + file.getAbsolutePath());
            }
        }

        // The attribute name must match the servlet API namespace of the release. For any other
        // release, no temp dir attribute is set, though the folder is still created.
        switch (warProv.supportedJakartaRelease()) {
            case EE8:
                //older naming scheme
                attributes.setAttribute("javax.servlet.context.tempdir", file.getCanonicalPath());
                break;
            case EE10:
                //newer naming scheme
                attributes.setAttribute("jakarta.servlet.context.tempdir", file.getCanonicalPath());
                break;
            default:
                break;
        }

        // Cleanup of older versions runs only when hot reloading is off.
        boolean normalRun = !JettyServer.isHotReloadingEnabled();
        //for developer mode ignore that
        if (normalRun) {
            //cleanup from last run
            CacheFolder.getInstance().cleanUpSameWarsDifferentVersion(id, version);
        }
    }

    static String idAndVersionFromModuleInfo(IWarProvider warProv, ModuleInfo ownerOf) {
        String prefix = idFromModuleInfo(warProv, ownerOf);
        String suffix = getVersion(warProv, ownerOf);
        return joinWithDash(prefix, suffix);
    }

    /**
     * Matches runs of non-alphanumeric characters, so replaceAll strips them: a path of "/my-app"
     * becomes "myapp".
     */
    private static final Pattern WAR_PATH_REMOVAL_PATTERN = Pattern.compile("[^a-zA-Z0-9]*");

    static String idFromModuleInfo(IWarProvider warProv, ModuleInfo ownerOf) {
        // With code name org.x and path /my-app, the id is org.x-myapp.
        String prefix = ownerOf.getCodeName();
        String suffix = WAR_PATH_REMOVAL_PATTERN.matcher(warProv.getPath()).replaceAll("");
        return joinWithDash(prefix, suffix);
    }

    static String getVersion(IWarProvider prov, ModuleInfo ownerOf) {
        // An override registered for the provider's path takes priority over module metadata.
        String versionOverride = g_VersionOverride.get(prov.getPath());
        String ret;
        if (versionOverride != null) {
            ret = versionOverride;
        } else {
            String specVer = ownerOf.getSpecificationVersion().toString();
            // When the implementation version equals the specification version, that single value
            // is used. Otherwise the build version is appended after a dash, so spec 1.2 with
            // build 42 gives 1.2-42.
            if (ownerOf.getImplementationVersion().equals(specVer)) {
                ret = specVer;
            } else {
                ret = joinWithDash(specVer, ownerOf.getBuildVersion());
            }
        }
        return ret;
    }

    private static String joinWithDash(String prefix, String suffix) {
        return String.format("%s-%s", prefix, suffix);
    }

}
