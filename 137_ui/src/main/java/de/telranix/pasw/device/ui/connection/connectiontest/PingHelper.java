/*
 * Checks whether a host answers one ping by running the system ping command and treating exit code
 * zero as reachable; a failure to start the process or an interrupted wait yields false.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

import java.io.IOException;

import org.openide.util.Utilities;

public final class PingHelper {
  
  private PingHelper() {
  }
  
  public static boolean ping(String host, int timeout) {
    boolean isReachable = false;
    
    try {
      final ProcessBuilder procBuilder;
      if (Utilities.isWindows()) {
        procBuilder = new ProcessBuilder("ping", "-n", "1", "-w", Integer.toString(timeout), host);
      } else {
        // Here the timeout is given in whole seconds, so the milliseconds are divided by 1000 and
        // truncated, e.g. 2500 becomes 2.
        procBuilder = new ProcessBuilder("ping", "-c", "1", "-W", Integer.toString(timeout / 1000), host);
      }
      Process proc = procBuilder.start();
      int exitValue = proc.waitFor();
      if (exitValue == 0) {
        isReachable = true;
      }
    } catch (IOException e1) {
    } catch (InterruptedException e) {
    }
    
    return isReachable;
  }
  
}
