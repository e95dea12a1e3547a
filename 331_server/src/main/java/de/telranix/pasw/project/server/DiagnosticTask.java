/*
 * Logs the server name at INFO level, then the base URL, main project and user database from the
 * preferences, printing "not set" for any of these three that is absent.
 */
package de.telranix.pasw.project.server;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Config check at the service's start: logs the settings the service runs with.
 */
class DiagnosticTask implements Runnable {

    @Override
    public void run() {
        // Each value is read again on every run, so the log shows the settings current at that
        // moment.
        Logger log = Logger.getLogger(DiagnosticTask.class.getName());
        log.log(Level.INFO, "Server name: {0}", ServerNameUtil.getServerNameWithFallback());
        log.log(Level.INFO, "Base URL: {0}", ServerNameUtil.getBaseUrlFromPreferences().orElse("not set"));
        log.log(Level.INFO, "Main project: {0}", ServerNameUtil.getMainProjectFromPreferences().orElse("not set"));
        log.log(Level.INFO, "User database: {0}", ServerNameUtil.getUserDatabaseFromPreferences().orElse("not set"));
    }
}
