/*
 * Rewrites localized title bundles so the main window title shows the active mode and the number
 * of user-set features, and installs the rewritten copies under the user directory. For each
 * branding locale jar it reads one bundle and copies every key. For keys ending in the suffix of
 * the current mode, _Preview or _Stable, it also adds the key without that suffix, with a possibly
 * decorated value. It then logs and records any key that a platform translation jar also defines,
 * writes the result into a jar at the same cluster-relative path in the user directory, and copies
 * the matching base module jar with its tracking and config files there too. activate must run
 * before filterProps, which reads the stored settings.
 */
package de.telranix.pasw.feature.impl.activators;

import de.telranix.pasw.feature.impl.FeatureSettings;
import de.telranix.pasw.feature.impl.util.UserDirHelper;
import de.telranix.pasw.feature.impl.util.ZipHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Replaces title and app name in these bundles:
 * org/netbeans/core/windows/view/ui/Bundle.properties
 * de/telranix/pasw/tools/appname/Bundle.properties
 */
public class AppNameActivator implements IActivator {

    /**
     * When set, this replaces the root lookup from netbeans.dirs, so a test can point at a
     * prepared directory tree.
     */
    public static File g_NbBRootUnitTestOverride = null;

    /**
     * Collects each override conflict message as a key with an empty value, so repeated identical
     * messages collapse into one entry.
     */
    private final Map<String, String> m_ErrorMap = new ConcurrentHashMap<>();
    private FeatureSettings m_FeatureSettings;

    /**
     * Builds <root>/<brandingToken>/<scope>/locale, for example root/baseui/modules/locale for the
     * tools jar.
     */
    static File getBrandingsLocalesDir(String brandingToken, String scope) {
        return new File(getNetBeansRoot().getAbsoluteFile(), brandingToken + File.separator + scope + File.separator + "locale");
    }

    /**
     * Picks the first entry of the netbeans.dirs path list that is an existing directory and
     * returns its parent, taking that as the root for all clusters; returns null when the property
     * is missing or no entry is a directory.
     */
    private static File getNetBeansRoot() {
        if (g_NbBRootUnitTestOverride != null) {
            return g_NbBRootUnitTestOverride;
        }
        File ret = null;
        String nbdirs = System.getProperty("netbeans.dirs");
        if (nbdirs != null) {
            StringTokenizer tok = new StringTokenizer(nbdirs, File.pathSeparator);
            while (tok.hasMoreTokens()) {
                File dir = new File(tok.nextToken());
                if (dir.isDirectory()) {
                    ret = dir.getParentFile();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Builds a marker from the user feature count: 0 gives a single space, 1 gives " *", 2 gives "
     * **", and any other value, such as 3, gives " *3".
     */
    private static String intToStars(int userFeatureCount) {
        switch (userFeatureCount) {
            case 0:
                return " ";
            case 1:
                return " *";
            case 2:
                return " **";
            default:
                return " *" + userFeatureCount;
        }
    }

    public static File getModulesDir(File f) {
        return new File(f, "modules");
    }

    public static File getConfigModulesDir(File f) {
        return new File(f, "config/Modules");
    }

    public static File getUpdateTrackingDir(File f) {
        return new File(f, "update_tracking");
    }

    protected Map<String, String> getErrorMap() {
        return m_ErrorMap;
    }

    @Override
    public void activate(FeatureSettings featureSettings) throws IOException {
        m_FeatureSettings = featureSettings;
        String brandingToken = featureSettings.getBranding();
        // The tools bundle is always processed and is looked up under the baseui cluster, while
        // the branding token only picks the jar and bundle file names.
        filterPropertyFile(featureSettings.isPreview(),
                new File(getBrandingsLocalesDir("baseui", "modules"), String.format("de-telranix-pasw-baseui-tools_%s.jar", brandingToken)), // platform/ modules/ de-telranix-pasw-baseui-tools.jar/de/telranix/pasw/tools/appname/Bundle.properties
                String.format("de/telranix/pasw/tools/appname/Bundle_%s.properties", brandingToken));

        // some installs dont have this module
        File file = new File(getBrandingsLocalesDir(brandingToken, "modules"), String.format("org-netbeans-core-windows_%s.jar", brandingToken));
        if ( file.exists() ) {
            String brandingToken2 = featureSettings.getBranding();
            filterPropertyFile(featureSettings.isPreview(),
                    file, // platform/ modules/ org-netbeans-core-windows.jar/org/netbeans/core/windows/view/ui/Bundle.properties
                    String.format("org/netbeans/core/windows/view/ui/Bundle_%s.properties", brandingToken2));
        }
    }

    private Properties readProperties(File jarFile, String name) throws MalformedURLException, IOException {
        Properties props = new Properties();
        // The bundle is read through a throwaway class loader over that one jar; the loader is
        // closed together with the stream when the block ends.
        try (URLClassLoader child = new URLClassLoader(new URL[]{jarFile.toURI().toURL()}, this.getClass().getClassLoader()); InputStream resourceAsStream = child.getResourceAsStream(name)) {
            if (resourceAsStream == null) {
                // A missing bundle is reported as a NullPointerException naming the jar and the
                // entry, which aborts activate.
                throw new NullPointerException(String.format("Could not read file '%s' from jar '%s'", name, jarFile));
            }
            props.load(resourceAsStream);
        }
        return props;
    }

    private void writePropertiesToFileInJar(Logger logger, Properties props, String fileName, File inputLocaleJar) throws IOException {
        StringWriter stringWriter = new StringWriter();
        // Serializes the properties to text with an empty comment so ZipHelper can write that text
        // as the entry content of the target jar under the user directory.
        props.store(stringWriter, "");
        ZipHelper.writeContentToFileInJar(logger, getUserDir(), fileName, stringWriter.toString(), inputLocaleJar);
    }

    private File getUserDir() {
        return new File(UserDirHelper.getUserdir());
    }

    private void filterPropertyFile(boolean isPreview, final File jarName, final String fileNameInsideJar) throws IOException {
        Properties orgProps = readProperties(jarName, fileNameInsideJar);
        Properties newProps = new Properties();

        String postfixActive = isPreview ? "_Preview" : "_Stable";

        // Example in stable mode: "CTL_MainWindow_Title_Stable=App" is kept as is and also yields
        // "CTL_MainWindow_Title=App" plus the stars and the dev suffix, while "_Preview" keys are
        // only copied unchanged.
        orgProps.entrySet().forEach(e -> {
            String sKey = (String) e.getKey();
            newProps.put(sKey, e.getValue());

            if (sKey.endsWith(postfixActive)) {
                String newKey = sKey.substring(0, sKey.length() - postfixActive.length());
                filterProps(newKey, (String) e.getValue(), newProps::put);
            }
        });
        // check that we did not mess up a stable version ...
        Path relativizePath = getNetBeansRoot().toPath().relativize(jarName.toPath());//modules/org-netbeans-core-windows.jar
        Path withOutClusterName = relativizePath.subpath(1, relativizePath.getNameCount() - 1);
        checkThatOurPropsAreNotInInstallation(withOutClusterName.resolve(relativizePath.getFileName()).toFile(), fileNameInsideJar, newProps.keySet());

        // The rewritten jar lands at the same path without the cluster, inside the user directory,
        // for example userdir/modules/locale/x_b.jar.
        Path newpath = getUserDir().toPath().resolve(withOutClusterName.resolve(relativizePath.getFileName()));
        writePropertiesToFileInJar(Logger.getLogger(AppNameActivator.class.getName()), newProps, fileNameInsideJar, newpath.toFile());

        copyAllModuleFilesToUserdir(jarName);

    }

    /**
     * Only the two main window title keys are decorated; every other key passes through unchanged.
     * The star count comes from the settings stored by activate, so this needs activate to have
     * run first.
     */
    public void filterProps(String k, String v, BiConsumer<Object, Object> cons) {
        if ("CTL_MainWindow_Title_No_Project".equals(k) || "CTL_MainWindow_Title".equals(k)) {
            cons.accept(k, v + intToStars(m_FeatureSettings.getUserFeatureCount()) + premoPostfix());
        } else {
            cons.accept(k, v);
        }
    }

    private String premoPostfix() {
        // The suffix appears only when a file named premo_dev exists directly in the user
        // directory.
        return getUserDir().toPath().resolve("premo_dev").toFile().exists() ? " [PREMO DEV MODE]" : "";
    }

    private void copyAllModuleFilesToUserdir(File jarName) throws IOException {
        // Drops everything from the first underscore on, so "a-b_brand.jar" becomes "a-b", the
        // name of the unbranded module jar.
        String baseName = jarName.getName().replaceAll("_.*", "");

        // The jar we are currently going through ends with <branding-surffix>.jar
        // We logically need to go back 2 dirs to get to already copied modules: pasw/....

        File sourceDir = jarName.getParentFile().getParentFile();

        File moduleJarINstalled; // find the not surffixed module
        // For <cluster>/modules/locale/x_b.jar the source directory is <cluster>/modules, so this
        // names the base jar beside the locale folder.
        moduleJarINstalled = new File(sourceDir, baseName + ".jar");
        // Locale jars without a sibling base module are left alone beyond the rewritten copy
        // already written.
        if (!moduleJarINstalled.exists()) {
            Logger.getLogger(AppNameActivator.class.getName()).log(Level.INFO, "Jar is not standard module: {0}", jarName.getAbsolutePath());
            return;
        }

        File userdirModulesDir = getModulesDir(getUserDir());
        copyToDir(userdirModulesDir, moduleJarINstalled.toPath());

        String modName = getModuleNameFromJar(moduleJarINstalled); // read property key OpenIDE-Module

        // Tracking and config files are taken from the cluster directory above modules, named
        // after the module, and copied into the matching folders of the user directory.
        File updateTrackingDir = getUpdateTrackingDir(sourceDir.getParentFile()); // platform/update_tracking/
        File upTrackFile = new File(updateTrackingDir, modName + ".xml");

        copyToDir(getUpdateTrackingDir(getUserDir()), upTrackFile.toPath());

        File configModulesDir = getConfigModulesDir(sourceDir.getParentFile()); // platform/config/Modules
        File modFile = new File(configModulesDir, modName + ".xml");

        // Every copy replaces an existing file, so a repeated activation refreshes the copies in
        // the user directory.
        copyToDir(getConfigModulesDir(getUserDir()), modFile.toPath());

    }

    private void copyToDir(File userdirModulesDir, Path toCopy) throws IOException {
        safeMkdir(userdirModulesDir);
        Files.copy(toCopy, new File(userdirModulesDir, toCopy.getFileName().toString()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private String getModuleNameFromJar(File moduleJarINstalled) {
        if (moduleJarINstalled.getName().equals("de-telranix-pasw-baseui-tools.jar")) {
            return "de-telranix-pasw-tools";
        }
        throw new AssertionError("Not yet implemented for " + moduleJarINstalled + " Need to read property key OpenIDE-Module from MANIFEST.MF");
    }

    /**
     * An existing directory is left as is; a missing one that cannot be created raises a
     * RuntimeException.
     */
    private void safeMkdir(File dir) {
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                throw new RuntimeException("Could not create dir " + dir);
            }
        }
    }

    private void checkThatOurPropsAreNotInInstallation(File jarName, String fileNameInsideJar, Set<Object> illegal) throws IOException {

        String underscoreBranding = "_" + m_FeatureSettings.getBranding();
        // Example: with branding b, modules/locale/x_b.jar maps to
        // modules/locale/x_b_translation.jar, which is then looked up inside the platform cluster.
        File file = new File(jarName.getParentFile(), jarName.getName().replaceAll(underscoreBranding, underscoreBranding + "_translation"));

        File platformCluster = new File(AppNameActivator.getNetBeansRoot(), "platform");
        File localeInPlatform = new File(platformCluster, file.getPath());

        // Without a platform translation jar there is nothing to collide with, so the check ends
        // here.
        if (!localeInPlatform.exists()) {
            Logger.getLogger(AppNameActivator.class.getName()).log(Level.FINE, "Jar not translated in platform, thus no addional check are needed. " + jarName);
            return;
        }

        // compare bundle file names regardless of their locale and branding suffix
        Function<String, String> localeAndBrandingRemover = (String s) -> s.replaceAll("Bundle[^/]*.properties", "Bundle_properties");

        Set<String> allFileNames = ZipHelper.getAllFileNames(localeInPlatform);

        // "org/a/Bundle_de_b.properties" and "org/a/Bundle.properties" both normalize to
        // "org/a/Bundle_properties", so every locale variant of the target bundle is matched.
        List<String> fileInAllLocales = allFileNames.stream().filter(f -> localeAndBrandingRemover.apply(f).startsWith(localeAndBrandingRemover.apply(fileNameInsideJar)))
                .collect(Collectors.toList());

        for (String bundleFileNameInJar : fileInAllLocales) {
            Properties propsFromPlatform = readProperties(localeInPlatform, bundleFileNameInJar);

            // Keys present both in the rewritten bundle and in a platform translation are only
            // logged and recorded; the rewritten jar is still written afterwards.
            HashSet duplicates = new HashSet<>(illegal);
            duplicates.retainAll(propsFromPlatform.keySet());
            if (!duplicates.isEmpty()) {
                Object offendingKeysList = duplicates.stream().collect(Collectors.joining(","));
                String msg = MessageFormat.format("Key''s found that can not be overriden. KeyList {0} Bundle-Filename: {1} in Jar: {2}", offendingKeysList, bundleFileNameInJar, localeInPlatform.getAbsolutePath());
                m_ErrorMap.put(msg, "");
                Logger.getLogger(AppNameActivator.class.getName()).log(Level.SEVERE, msg);
            }
        }

    }

}
