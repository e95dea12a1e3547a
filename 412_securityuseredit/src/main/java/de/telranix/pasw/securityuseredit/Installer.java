/*
 * Before the application closes, finds the first open AdConfigTopComponent, if one exists, and
 * asks it to check for configuration changes; closing is then always allowed.
 */
package de.telranix.pasw.securityuseredit;

import de.telranix.pasw.securityuseredit.adconfig.AdConfigTopComponent;

import org.openide.modules.ModuleInstall;
import org.openide.windows.WindowManager;

/**
 * Manages a module's lifecycle.
 */
public class Installer extends ModuleInstall {

    @Override
    public boolean closing() {
        //check for hints of AD auth config changes
        WindowManager.getDefault().getRegistry().getOpened().stream()
                .filter(tc -> tc instanceof AdConfigTopComponent)
                .findFirst()
                .ifPresent(tc -> ((AdConfigTopComponent) tc).checkForConfigChanges());
        return true;
    }

}
