/*
 * Rewrites localized title bundles so that the application name reflects stable or preview mode
 * and the number of user-set features, then puts the result in the user directory. activate stores
 * the settings first because filterProps reads the user feature count from them. For each bundle,
 * filterPropertyFile reads the properties from the installed locale jar and adds unsuffixed copies
 * of the keys for the active mode. It hands the result to ZipHelper for a jar at the mirrored path
 * under the user directory, then copies the module jar and its update_tracking and config/Modules
 * XML there.
 */
package de.telranix.pasw.feature.activators;

import de.telranix.pasw.feature.FeatureSettings;
import de.telranix.pasw.feature.util.UserDirHelper;
import de.telranix.pasw.feature.util.ZipHelper;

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
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppNameActivator implements IActivator {

    private FeatureSettings m_FeatureSettings;

    @Override
    public void activate(FeatureSettings featureSettings) throws IOException {
        m_FeatureSettings = featureSettings;
        String brandingToken = featureSettings.getBranding();
        filterPropertyFile(featureSettings.isPreview(),
                new File(getBrandingsLocalesDir("baseui", "modules"), String.format("de-telranix-pasw-baseui-tools_%s.jar", brandingToken)),
                String.format("de/telranix/pasw/tools/appname/Bundle_%s.properties", brandingToken)
        );
        // The second bundle is handled only for the gridvis branding and is read from that
        // branding's own cluster.
        if ("gridvis".equals(brandingToken)) {
            filterPropertyFile(featureSettings.isPreview(),
                    new File(getBrandingsLocalesDir(brandingToken, "modules"), String.format("org-netbeans-core-windows_%s.jar", brandingToken)),
                    String.format("org/netbeans/core/windows/view/ui/Bundle_%s.properties", brandingToken)
            );

        }
    }

    private Properties readProperties(File jarFile, String name) throws MalformedURLException, IOException {
        Properties props = new Properties();
        // The parent is this class's loader, and standard delegation asks the parent first, so a
        // same-named resource there wins over the jar's entry; try-with-resources closes the
        // loader.
        try (URLClassLoader childLoader = new URLClassLoader(new URL[]{jarFile.toURI().toURL()}, this.getClass().getClassLoader())) {
            try (InputStream resourceAsStream = childLoader.getResourceAsStream(name);) {
                if (resourceAsStream == null) {
                    // A missing entry is reported as a NullPointerException naming the jar and the
                    // entry, not as an IOException.
                    throw new NullPointerException(String.format("Could not read file '%s' from jar '%s'", name, jarFile));
                }
                props.load(resourceAsStream);
            }
        }
        return props;
    }

    private File getBrandingsLocalesDir(String brandingToken, String scope) {
        // For example, ("baseui", "modules") gives <root>/baseui/modules/locale; if
        // getNetBeansRoot returns null, this throws NullPointerException.
        return new File(getNetBeansRoot().getAbsoluteFile(), brandingToken + File.separator + scope + File.separator + "locale");
    }

    private void writePropertiesToFileInJar(Logger logger, Properties props, String fileName, File outputLocaleJar) throws IOException {

        // write properties to string
        StringWriter stringWriter = new StringWriter();
        props.store(stringWriter, "");

        ZipHelper.writeContentToFileInJar(logger, getUserDir(), fileName, stringWriter.toString(), outputLocaleJar);
    }

    private File getNetBeansRoot() {
        // Returns the parent of the first existing directory listed in netbeans.dirs;
        // "/opt/app/baseui:/opt/app/gridvis" gives /opt/app. The result is null if the property is
        // unset or no entry is a directory.
        File ret = null;
        String nbdirs = System.getProperty("netbeans.dirs");//NOI18N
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

    private File getUserDir() {
        return new File(UserDirHelper.getUserdir());
    }

    private void filterPropertyFile(boolean isPreview, File jarName, String fileNameInsideJar) throws IOException {

        Properties orgProps = readProperties(jarName, fileNameInsideJar);

        // entries ending with the postfix of the active mode also get copied under the key without postfix
        Properties newProps = new Properties();
        // In preview, "CTL_MainWindow_Title_Preview=App" keeps its own entry and also yields
        // "CTL_MainWindow_Title=App **" when two features are user-set; "_Stable" keys are only
        // copied as they are.
        String postfixActive = isPreview ? "_Preview" : "_Stable";

        orgProps.entrySet().forEach(e -> {
            String sKey = (String) e.getKey();
            newProps.put(sKey, e.getValue());
            if (sKey.endsWith(postfixActive)) {
                filterProps(sKey.substring(0, sKey.length() - postfixActive.length()), (String) e.getValue(), (k, v) -> {
                    newProps.put(k, v);
                });
            }
        });

        // write into userdir jar
        Path relativizePath = getNetBeansRoot().toPath().relativize(jarName.toPath());
        // The relative path baseui/modules/locale/x_gridvis.jar has four names, so subpath(1, 3)
        // is modules/locale and the target becomes <userdir>/modules/locale/x_gridvis.jar, with
        // the cluster name dropped.
        Path withOutClusterName = relativizePath.subpath(1, relativizePath.getNameCount() - 1);
        Path newpath = getUserDir().toPath().resolve(withOutClusterName.resolve(relativizePath.getFileName()));
        writePropertiesToFileInJar(Logger.getLogger(AppNameActivator.class.getName()), newProps, fileNameInsideJar, newpath.toFile());

        // This runs after the bundle write, so an exception from the write skips the module
        // copying.
        copyAllModuleFilesToUserdir(jarName);
    }

    public void filterProps(String k, String v, BiConsumer<Object, Object> cons) {
        // Only the two main-window title keys get the star suffix; every other key passes through
        // unchanged, and m_FeatureSettings must already be set by activate.
        if ("CTL_MainWindow_Title_No_Project".equals(k) || "CTL_MainWindow_Title".equals(k)) {
            cons.accept(k, v + intToStars(m_FeatureSettings.getUserFeatureCount()));
        } else {
            cons.accept(k, v);
        }
    }

    private static String intToStars(int userFeatureCount) {
        // 0 gives a single space, 1 and 2 give that many stars, and larger counts give a star
        // followed by the number, so 5 gives " *5".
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

    private void copyAllModuleFilesToUserdir(File jarName) throws IOException {
        // strip the locale/branding suffix from the jar name
        String baseName = jarName.getName().replaceAll("_.*", "");
        // locale dir removed
        File sourceDir = jarName.getParentFile().getParentFile();
        // For example, <cluster>/modules/locale/de-telranix-pasw-baseui-tools_gridvis.jar gives
        // <cluster>/modules/de-telranix-pasw-baseui-tools.jar. The regex cuts at the first
        // underscore.
        File moduleJarINstalled = new File(sourceDir, baseName + ".jar");
        // With no installed module jar, only the userdir bundle jar exists and nothing else is
        // copied.
        if (!moduleJarINstalled.exists()) {
            Logger.getLogger(AppNameActivator.class.getName()).log(Level.INFO, "Jar is not standard module: {0}",
                    jarName.getAbsolutePath()
            );
            return;
        }
        // copy the module jar to userdir/modules
        copyToDir(getModulesDir(getUserDir()), moduleJarINstalled.toPath());

        // copy cluster/update_tracking/<modulename>.xml to userdir/update_tracking
        String modName = getModuleNameFromJar(moduleJarINstalled);
        // The parent of sourceDir is the cluster root, so the source is
        // <cluster>/update_tracking/de-telranix-pasw-tools.xml.
        File updateTrackingDir = getUpdateTrackingDir(sourceDir.getParentFile());
        File upTrackFile = new File(updateTrackingDir, modName + ".xml");
        copyToDir(getUpdateTrackingDir(getUserDir()), upTrackFile.toPath());

        // copy cluster/config/Modules/<modulename>.xml to userdir/config/Modules
        File configModulesDir = getConfigModulesDir(sourceDir.getParentFile());
        File modFile = new File(configModulesDir, modName + ".xml");
        copyToDir(getConfigModulesDir(getUserDir()), modFile.toPath());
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

    private void copyToDir(File userdirModulesDir, Path toCopy) throws IOException {
        safeMkdir(userdirModulesDir);
        // Keeps the source file name and replaces an existing copy; a missing source makes
        // Files.copy throw an IOException.
        Files.copy(toCopy, new File(userdirModulesDir, toCopy.getFileName().toString()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    // only the tools module is known so far; other modules would need the OpenIDE-Module key from MANIFEST.MF
    private String getModuleNameFromJar(File moduleJarINstalled) {
        if (moduleJarINstalled.getName().equals("de-telranix-pasw-baseui-tools.jar")) {
            return "de-telranix-pasw-tools";
        } else {
            throw new AssertionError("Not yet implemented for " + moduleJarINstalled + " Need to read property key OpenIDE-Module from MANIFEST.MF");
        }
    }

    private void safeMkdir(File dir) {
        // An existing directory is accepted as is; a failed creation throws RuntimeException
        // instead of returning.
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                throw new RuntimeException("Could not create dir " + dir);
            }

        }
    }
}
