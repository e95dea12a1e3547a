/*
 * Startup sequence that fixes the preview state from command-line flags, builds feature settings
 * from bundled and user-directory properties, and then runs a fixed list of activators over those
 * settings. Preview mode is settled first, because its result is copied into the settings before
 * any properties load. Both the manager and the settings are registered in their factories so
 * other code can fetch the same instances. An IOException during loading is logged and rethrown as
 * IllegalStateException, which stops startup.
 */
package de.telranix.pasw.feature;

import de.telranix.pasw.feature.api.FeatureSettingsFactory;
import de.telranix.pasw.feature.api.PreviewModeFactory;
import de.telranix.pasw.feature.impl.FeatureSettings;
import de.telranix.pasw.feature.impl.PreviewModeManager;
import de.telranix.pasw.feature.impl.activators.AppNameActivator;
import de.telranix.pasw.feature.impl.activators.DumpToLogActivator;
import de.telranix.pasw.feature.impl.activators.IActivator;
import de.telranix.pasw.feature.impl.activators.KeyStoreActivator;
import de.telranix.pasw.feature.impl.activators.NbmModuleActivator;
import de.telranix.pasw.feature.impl.activators.SysPropActivator;
import de.telranix.pasw.feature.impl.activators.UserdirCacheDeletionActivator;
import de.telranix.pasw.feature.impl.util.ArgHelper;
import de.telranix.pasw.feature.impl.util.PropReader;
import de.telranix.pasw.feature.impl.util.UserDirHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {

    public static void main(String[] args) {
        PreviewModeManager previewModeManager = new PreviewModeManager();
        PreviewModeFactory.set(previewModeManager);

        // --preview is checked first, so if both flags are given --stable is ignored; with neither
        // flag the manager keeps its current state.
        if (cliShouldActivatePreview(args)) {
            previewModeManager.activatePreview();
        } else if (cliShouldActivateStable(args)) {
            previewModeManager.deactivatePreview();
        }
        // Read only after the flags are applied, so the settings receive the resulting state.
        boolean isPreview = previewModeManager.isPreview();
        // ok, now we can read the features.properties
        FeatureSettings featureSettings = new FeatureSettings(ArgHelper.extractBranding(args));
        // Relative resource names resolve against Main's package; names starting with a slash
        // resolve from the classpath root.
        featureSettings.setPropLoader((String s)->Main.class.getResourceAsStream(s));
        featureSettings.setPreview(isPreview);
        // Registered before loading, so the factory hands out the same instance that the loads
        // below fill in.
        FeatureSettingsFactory.set(featureSettings);
        try {
            Properties baseProps = getBaseProps(featureSettings);
            featureSettings.loadBase(baseProps);
            // User properties load after the base ones.
            featureSettings.loadUser(loadUserProps(UserDirHelper.getUserdir()));

            // featuresettings and previewmode are set, activate all impls
            IActivator[] activators = new IActivator[]{
                new AppNameActivator(),
                new SysPropActivator(),
                new NbmModuleActivator(),
                new DumpToLogActivator(),
                new KeyStoreActivator(),
                new UserdirCacheDeletionActivator()
            };

            // Activators run in array order on the same settings; an exception from one skips
            // every later one.
            for (IActivator acti : activators) {
                acti.activate(featureSettings);
            }
        } catch (IOException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "Could not setup features", ex);
            throw new IllegalStateException("Could not setup features", ex);
        }
    }

    private static Properties getBaseProps(FeatureSettings featureSettings) throws IOException {
        Properties p = PropReader.read(featureSettings, "features.properties");
        return p;
    }

    /**
     * true, when --preview is in cli args
     */
    private static boolean cliShouldActivatePreview(String[] args) {
        return ArgHelper.isArgSet(args, "--preview");
    }

    /**
     * true, when --stable is in cli args
     */
    private static boolean cliShouldActivateStable(String[] args) {
        return ArgHelper.isArgSet(args, "--stable");
    }

    /**
     * A missing user file gives an empty Properties; an existing but unreadable file throws
     * IOException, and try-with-resources closes the stream either way.
     */
    private static Properties loadUserProps(String userdir) throws IOException {
        File file = new File(userdir, "features.properties");
        Properties ret = new Properties();
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                ret.load(fis);
            }
        }
        return ret;
    }

}
