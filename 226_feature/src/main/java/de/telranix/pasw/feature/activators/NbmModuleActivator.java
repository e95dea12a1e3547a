/*
 * Reads feature-dependend-modules.properties, where each key is "cluster.module" and each value is
 * a feature id, optionally prefixed with "!". For each entry it copies the installed module XML
 * into the user directory's config/Modules with the enabled parameter set from the feature state.
 * An IOException from any entry is logged and stops the remaining entries.
 */
package de.telranix.pasw.feature.activators;

import de.telranix.pasw.feature.FeatureSettings;
import de.telranix.pasw.feature.util.PropReader;
import de.telranix.pasw.feature.util.UserDirHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * enables/disables Netbeans modules
 */
public class NbmModuleActivator implements IActivator {

    @Override
    public void activate(FeatureSettings featureSettings) {
        try {
            Properties loadProps = PropReader.read("feature-dependend-modules.properties");
            for (Object object : loadProps.keySet()) {
                parsePropertyLine(loadProps, object, featureSettings);
            }
        } catch (IOException ex) {
            Logger.getLogger(NbmModuleActivator.class.getName()).log(Level.SEVERE, "Could not activate or deactivate modules depend on current feature set.", ex);
        }
    }

    private void parsePropertyLine(Properties loadProps, Object key, FeatureSettings featureSettings) throws IOException {
        String clusterAndModule = (String) key;
        // "gridvis.de-telranix-pasw-foo" gives cluster gridvis and module de-telranix-pasw-foo;
        // only the first two dot-separated parts are used, and a key without a dot throws
        // ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
        String[] split = clusterAndModule.split("\\.");
        String cluster = split[0];
        String module = split[1];
        String feature = loadProps.getProperty(clusterAndModule);
        boolean negateFeature = false;
        // "!featX" enables the module exactly when featX is disabled.
        if (feature.startsWith("!")) {
            feature = feature.substring(1);
            negateFeature = true;
        }

        boolean moduleShouldBeEnabled = featureSettings.isEnabled(feature);
        if (negateFeature) {
            moduleShouldBeEnabled = !moduleShouldBeEnabled;
        }

        writeModuleXML(cluster, module, moduleShouldBeEnabled);
    }

    private static File getNetBeansRoot() {
        File ret = null;
        String nbdirs = System.getProperty("netbeans.dirs");//NOI18N
        if (nbdirs != null) {
            StringTokenizer tok = new StringTokenizer(nbdirs, File.pathSeparator);
            while (tok.hasMoreTokens()) {
                File dir = new File(tok.nextToken());
                if (dir.isDirectory()) {
                    // Returns the parent of the first existing directory in netbeans.dirs, or
                    // null; a null parent makes new File(null, cluster) resolve cluster as a
                    // relative path.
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
        // Without an installed XML nothing is written, so any earlier userdir copy stays in place.
        if (moduleXmlSource.exists()) {
            File jarTarget = new File(UserDirHelper.getUserdir(), "config/Modules/" + module + ".xml");
            jarTarget.getParentFile().mkdirs();

            // merge: set moduleShouldBeEnabled in orig xml
            String origXml = new String(Files.readAllBytes(moduleXmlSource.toPath()), StandardCharsets.UTF_8);
            // The reluctant match replaces the content of every enabled param, so <param
            // name="enabled">false</param> becomes true when the module should be enabled.
            String resultingXML = origXml.replaceAll("(<param name=\"enabled\">).*?(<\\/param>)", "$1" + moduleShouldBeEnabled + "$2");
            Files.write(jarTarget.toPath(), resultingXML.getBytes(StandardCharsets.UTF_8), StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } else {
            Logger.getLogger(NbmModuleActivator.class.getName()).log(Level.INFO, "Feature dependent module not found, okay if not in included in this branding");
        }
    }

}
