/*
 * When the module starts, checks that the status mail provider can be obtained from the global
 * lookup and logs whether it is ready.
 */
package de.telranix.pasw.web.status.mail.impl;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;

public class Installer extends ModuleInstall {

    public Installer() {
    }

    @Override
    public void restored() {
        // Obtaining the provider may create it, which runs its constructor: that loads the saved
        // configuration and schedules the job.
        StatusMailProvider mailProv = Lookup.getDefault().lookup(StatusMailProvider.class);
        if (mailProv != null) {
            Logger.getLogger(Installer.class.getName()).log(Level.INFO, "Status mail ready.");
        } else {
            Logger.getLogger(Installer.class.getName()).log(Level.WARNING, "Status mail failed!");
        }
    }

}
