package de.telranix.pasw.device.ui.connection.connectiontest;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Utilities;

/**
 * Class for ping handling.
 *
 */
public final class PingHelper {

    private PingHelper() {
        // not used
    }

    /**
     * Executes a ping on the given host with the given timeout.
     *
     * @param host the host to ping
     * @param timeout the timeout in milliseconds
     *
     * @return true when host is reachable, false otherwise
     */
    public static boolean ping(String host, int timeout) {
        boolean isReachable = false;
        try {
            ProcessBuilder procBuilder;
            if (Utilities.isWindows()) {
                // On Windows a single echo is sent and -w takes the timeout in milliseconds.
                procBuilder = new ProcessBuilder("ping", "-n", "1", "-w", Integer.toString(timeout), host);
            } else {
                // -W takes whole seconds, so the timeout is rounded up: 1500 ms gives 2, and anything
                // under 1000 gives 1.
                procBuilder = new ProcessBuilder("ping", "-c", "1", "-W",
                        Integer.toString(Math.max(1, (timeout + 999) / 1000)), host);
            }
            Process proc = procBuilder.start();
            // Blocks the calling thread until ping exits. Only exit code 0 counts as reachable; a
            // start failure or interruption is logged and yields false.
            int exitValue = proc.waitFor();
            if (exitValue == 0) {
                isReachable = true;
            }
        } catch (IOException e1) {
            Logger.getLogger(PingHelper.class.getName()).log(Level.FINE, "Ping error.", e1);
        } catch (InterruptedException e) {
            Logger.getLogger(PingHelper.class.getName()).log(Level.FINE, "Ping error.", e);
        }
        return isReachable;
    }

}
