/*
 * Module startup hook: on restore it stores a random installation ID in the root preferences if
 * none exists, initializes the default LicenseManager, and then logs the details of the loaded
 * license. The ID step runs first, then manager init, then logging, in that fixed order. The
 * nested Runnable asks the registered feature toggle provider whether the newer licensing mode is
 * active. If a license can be loaded the old way, is valid and is not BASIC, and auto restart is
 * allowed, it switches back to old licensing and restarts the application.
 */
package de.telranix.pasw.license.impl.base;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.lang.StringUtils;
import org.openide.LifecycleManager;
import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

public class Installer extends ModuleInstall {

    private static final Logger LOG = Logger.getLogger(Installer.class.getName());

    private static final String PREFERENCES_GRIDVIS_ID_KEY = "GridVisID";

    @Override
    public void restored() {
        initializeGridVisId();

        // logLicInfo below reads the license from this same default manager, so it runs only after
        // init.
        LicenseManager.getDefault().init();
        logLicInfo();
    }

    private static void initializeGridVisId() {
        Preferences prefs = NbPreferences.root();
        // An ID is generated only when none is stored, so an existing ID is kept across restarts.
        // The null default tells "absent" apart from any stored value.
        if (prefs.get(PREFERENCES_GRIDVIS_ID_KEY, null) == null) {
            // create and store a random id
            long gridVisID = new Random().nextLong();
            // The signed 64-bit value is written as unsigned hex without leading zeros, so -1
            // becomes "ffffffffffffffff" and 255 becomes "ff".
            prefs.put(PREFERENCES_GRIDVIS_ID_KEY, Long.toHexString(gridVisID));
            try {
                // Flush pushes the new entry to the backing store at once. A failure is only
                // logged, and startup continues.
                prefs.flush();
            } catch (BackingStoreException ex) {
                LOG.log(Level.SEVERE, "Persisting of generated GridVis ID failed: ", ex);
            }
        }
    }

    private static void logLicInfo() {
        ILicense lic = LicenseManager.getDefault().getLicense();
        LOG.log(Level.INFO, "License ID: {0}", lic.getLicenseId());
        LOG.log(Level.INFO, "Licensee: {0}", lic.getLicensee());
        LOG.log(Level.INFO, "Edition: {0}", lic.getEdition());
        LOG.log(Level.INFO, "Instance-ID: {0}", lic.getSystemId());
        LOG.log(Level.INFO, "Activated Version: {0}", lic.getActivatedVersion());
        LOG.log(Level.INFO, "Tags: {0}", StringUtils.join(lic.getTags(), ","));
        // The end date is epoch milliseconds and is printed in the default locale's date style. An
        // InvalidLicense's end date of 0 prints as the epoch day.
        Date expDate = new Date(lic.getEndDate());
        LOG.log(Level.INFO, "End of upgrade perdiod: {0}", SimpleDateFormat.getDateInstance().format(expDate));
    }

    public static class RestartInLegacyLicensingMode implements Runnable {
        @Override
        public void run(){
            Installer.LOG.log(Level.INFO, "PREMO :: Checking for restart in legacy licensing mode ...");

            IPremoFeatureToggleProvider prov = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
            // A missing provider counts as inactive, so the check does nothing when no provider is
            // registered.
            Boolean isPremoActive = Optional
                    .ofNullable(prov)
                    .map(IPremoFeatureToggleProvider::isPremoActive)
                    .orElse(false);

            if (isPremoActive){
                try {
                    ILicenseManager licMan = LicenseManager.getDefault();
                    ILicense lic = licMan.tryLoadingLicense();
                    // A restart needs all three conditions: auto restart allowed, a license that
                    // validates, and an edition other than BASIC.
                    if (prov.isAutoRestartAllowed() && lic.isValid() && lic.getEdition() != Edition.BASIC) {
                        Installer.LOG.log(Level.INFO, "PREMO :: Valid legacy license found! Switch to legacy licensing mode ...");
                        prov.switchToOldLicensing();
                        // Marking for restart before exit turns the exit into a restart.
                        LifecycleManager.getDefault().markForRestart();
                        LifecycleManager.getDefault().exit();
                    } else if (!prov.isAutoRestartAllowed()){
                        Installer.LOG.log(Level.INFO, "PREMO :: Auto restart in legacy licensing mode forbidden! Still using premo mode ...");
                    } else {
                        Installer.LOG.log(Level.INFO, "PREMO :: Invalid legacy license found! Still using premo mode ...");
                    }
                } catch (InvalidLicenseException ex) {
                    // A failed load is logged at INFO with the stack trace only at FINE, and the
                    // current mode is kept.
                    Installer.LOG.log(Level.INFO, "PREMO :: legacy license invalid! Still using premo mode ...");
                    Installer.LOG.log(Level.FINE, ex, () -> "Stacktrace fine logger");
                }
            }
        }
    }
}
