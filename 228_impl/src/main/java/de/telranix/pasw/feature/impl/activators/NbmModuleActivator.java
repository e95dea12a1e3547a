/*
 * Turns feature toggles into module enable states. activate reads a properties file that maps
 * cluster.module keys to feature names. For each entry, parsePropertyLine decides the wanted
 * state, and writeModuleXML copies that module's descriptor from the install cluster into the
 * userdir with its enabled parameter rewritten. An IOException stops the remaining entries and is
 * only logged.
 */
package de.telranix.pasw.feature.impl.activators;

import de.telranix.pasw.feature.impl.FeatureSettings;
import de.telranix.pasw.feature.impl.util.PropReader;
import de.telranix.pasw.feature.impl.util.UserDirHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NbmModuleActivator implements IActivator {

    @Override
    public void activate(FeatureSettings featureSettings) {

        try {
            Properties loadProps = PropReader.read(featureSettings, "feature-dependend-modules.properties");

            for (Object object : loadProps.keySet()) {
                parsePropertyLine(loadProps, object, featureSettings);
            }

        } catch (IOException ex) {
            Logger.getLogger(NbmModuleActivator.class.getName()).log(Level.SEVERE, "Could not activate or deactivate modules depend on current feature set.", ex);
        }
    }

    private void parsePropertyLine(Properties loadProps, Object key, FeatureSettings featureSettings) throws IOException {
        String clusterAndModule = (String) key;
        // Keys must look like cluster.module, since split[1] keeps only the text between the first
        // and second dot. A key with no dot throws ArrayIndexOutOfBoundsException, which the
        // IOException handler in activate does not catch.
        String[] split = clusterAndModule.split("\\.");
        String cluster = split[0];
        String module = split[1];
        String feature = loadProps.getProperty(clusterAndModule);
        boolean negateFeature = false;
        // a leading '!' inverts the feature state for this module
        if (feature.startsWith("!")) {
            feature = feature.substring(1);

            negateFeature = true;
        }
        // Example: for the value "!foo" with foo enabled, the value is stripped to "foo" and
        // isEnabled gives true, so the negation below leaves the module disabled.
        boolean moduleShouldBeEnabled = featureSettings.isEnabled(feature);
        if (negateFeature) {
            moduleShouldBeEnabled = !moduleShouldBeEnabled;
        }

        writeModuleXML(cluster, module, moduleShouldBeEnabled);
    }

    /**
     * Returns the parent of the first netbeans.dirs entry that is an existing directory, or null
     * when the property is unset or no entry exists. On null, new File(null, cluster) resolves the
     * cluster relative to the working directory.
     */
    private static File getNetBeansRoot() {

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

    private void writeModuleXML(String cluster, String module, boolean moduleShouldBeEnabled) throws IOException {
        Logger.getLogger(NbmModuleActivator.class.getName()).log(Level.INFO, "Setting {0}:{1} to enable state = {2}", new Object[]{cluster, module, moduleShouldBeEnabled});
        File clusterDirInInstallDir = new File(getNetBeansRoot(), cluster);

        File moduleXmlSource = new File(clusterDirInInstallDir, "config/Modules/" + module + ".xml");
        if (moduleXmlSource.exists()) {

            // copy the module descriptor into the userdir with the "enabled" param overridden
            File jarTarget = new File(UserDirHelper.getUserdir(), "config/Modules/" + module + ".xml");
            jarTarget.getParentFile().mkdirs();

            String origXml = new String(Files.readAllBytes(moduleXmlSource.toPath()), StandardCharsets.UTF_8);
            // The lazy .*? keeps each match inside one param element, and every enabled param in
            // the file is rewritten, e.g. a value of false becomes true when moduleShouldBeEnabled
            // is true.
            String resultingXML = origXml.replaceAll("(<param name=\"enabled\">).*?(<\\/param>)", "$1" + moduleShouldBeEnabled + "$2");

            // TRUNCATE_EXISTING replaces any copy left by an earlier run, so the userdir file
            // always mirrors the install descriptor plus the current state.
            Files.write(jarTarget.toPath(), resultingXML.getBytes(StandardCharsets.UTF_8), StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } else {
	        Logger.getLogger(NbmModuleActivator.class.getName()).log(Level.INFO, "Feature dependent module not found, okay if not in included in this branding");
	}
    }

}
