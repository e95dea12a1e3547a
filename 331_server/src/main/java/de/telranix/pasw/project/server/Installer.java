/*
 * On module start, fetches IProjectManager from the default lookup and logs at SEVERE if none is
 * found; then runs DiagnosticTask on the calling thread.
 */
package de.telranix.pasw.project.server;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
        // The lookup creates the registered manager, so this call is what first runs the
        // ProjectManager constructor and its project reload.
        Lookup lookup = Lookup.getDefault();
        IProjectManager projManager = lookup.lookup(IProjectManager.class);

        if (null == projManager){
            Logger.getLogger(Installer.class.getName()).log(Level.SEVERE, "IProjectManager could not be loaded.");
        }

        //config check
        new DiagnosticTask().run();
    }
    
}
