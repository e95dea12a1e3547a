/*
 * Opens the release-notes help page when the running application version differs from the one
 * stored in module preferences, or when no version is stored yet. It then stores the current
 * version, so a later start with the same version skips the page.
 */
package de.telranix.pasw.help.online;

import de.telranix.pasw.tools.IApplicationNameService;

import java.util.prefs.Preferences;

import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

public class GridVisLastVersionChecker implements Runnable {
    private static final String CHANGE_LOG_REF_NAME = "releasenotes";
    /**
     * Read once at class load; an absent property means true, and any value other than "true"
     * (case ignored) turns the automatic opening off.
     */
    private static final Boolean AUTO_OPEN_CHANGELOG_ON_START =  Boolean.valueOf(System.getProperty("pasw-testing-auto-open-changelog", "true"));

    @Override
    public void run() {
        String currentGridVisVersion = getCurrentGridVisVerison();
        Preferences preference = NbPreferences.forModule(getClass());
        String lastGridVisVersion = preference.get("gridvis.last.version", null);
        if(AUTO_OPEN_CHANGELOG_ON_START && (lastGridVisVersion == null || !lastGridVisVersion.equals(currentGridVisVersion))) {
            OnlineHelp.openNewHelpDisplayer(CHANGE_LOG_REF_NAME);
        }
        // Written even when the page was not opened, so the stored value always tracks the running
        // version.
        preference.put("gridvis.last.version", currentGridVisVersion);
    }

    private String getCurrentGridVisVerison() {
        IApplicationNameService applicationNameService = Lookup.getDefault().lookup(IApplicationNameService.class);
        return applicationNameService.getApplicationVersion();
    }
}
