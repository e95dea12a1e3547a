package de.telranix.pasw.scheduling.server;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Schedules the job that collects and calls all server Reload Handlers every
 * minute.
 *
 */
public class ServerReloadManagerJobStarter implements Runnable {

    public ServerReloadManagerJobStarter() {
    }

    /**
     * Schedules the per-minute reload job. Throws IllegalStateException when no global scheduler
     * service is registered.
     */
    @Override
    public void run() {
        Logger.getLogger(ServerReloadManagerJobStarter.class.getName()).log(Level.INFO, "ServerReloader Called!!!");

        ServerReloadHandlerManagerJob reloadMgr = new ServerReloadHandlerManagerJob();
        reloadMgr.start();
    }
}
