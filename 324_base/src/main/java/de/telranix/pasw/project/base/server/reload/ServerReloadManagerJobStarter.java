/*
 * Runnable that logs each call, then starts the reload job registered in the default Lookup.
 */
package de.telranix.pasw.project.base.server.reload;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ServerReloadManagerJobStarter implements Runnable{

    @Override
    public void run() {
        Logger.getLogger(ServerReloadManagerJobStarter.class.getName()).log(Level.INFO, "ServerReloader Called!!!");
        // lookup returns the first registered implementation, or null when none is registered.
        IServerReloadHandlerManagerJob reloadMgr = Lookup.getDefault().lookup(IServerReloadHandlerManagerJob.class);
        reloadMgr.start();
    }
    
}
