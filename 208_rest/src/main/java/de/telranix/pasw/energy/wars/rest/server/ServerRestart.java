package de.telranix.pasw.energy.wars.rest.server;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import org.apache.shiro.SecurityUtils;
import org.openide.LifecycleManager;

@Path("serverconfig")
public class ServerRestart {

    public static final String PERMISSION_SERVER_RESTART = "SERVER:RESTART";
    /**
     * This is volatile because the restart thread writes it while request threads read it through
     * restartStatus().
     */
    private volatile static boolean restartStatus = false;

    /**
     * This endpoint is designed to trigger a server restart. To ensure only
     * authorized requests can initiate the restart, it verifies the user's
     * permissions before proceeding. If the user lacks 'SERVER:RESTART'
     * permission, an AuthorizationException is thrown, safeguarding against
     * unauthorized restarts.
     *
     * @throws AuthorizationException if the user does not have the required
     * permission - {@link #PERMISSION_SERVER_RESTART}
     */
    @POST
    @Path("restart")
    public void restart() {
        // The permission check must stay ahead of executeRestart. It throws and ends the request
        // before any restart is scheduled.
        SecurityUtils.getSubject().checkPermission(PERMISSION_SERVER_RESTART);
        executeRestart();
    }

    /**
     * Initiates a server restart procedure in a new thread. This method sets the
     * restart status to true, introduces a short delay, and then calls for the
     * server to restart via the LifecycleManager. If an interruption occurs
     * during the waiting period, it resets the restart status to false, logs a
     * severe error, and indicates that the restart has failed. This approach
     * ensures that the restart process is executed in a non-blocking manner,
     * allowing the main application thread to continue running.
     */
    public static void executeRestart() {
        Logger.getLogger(ServerRestart.class.getName()).log(Level.WARNING, "Restarting due to version switch from web ui.");
        // executeRestart checks no permission itself, so any other caller must authorize first.
        // The restart runs on its own thread, so the caller returns at once.
        new Thread(() -> {
            try {
                restartStatus = true;
                Thread.currentThread().setName("RestartDelay");
                // restartStatus already reads true during this two-second pause.
                Thread.sleep(2000);
                LifecycleManager.getDefault().markForRestart();
                LifecycleManager.getDefault().exit();
            } catch (InterruptedException ex) {
                // The flag goes back to false only on interrupt. After a successful exit call it
                // stays true until the process ends.
                restartStatus = false;
                Logger.getLogger(ServerRestart.class.getName()).log(Level.SEVERE, "Restart failed");
            }
        }).start();
    }

    @GET
    @Path("restart-status")
    public String restartStatus() {
        // Returns the plain text "true" or "false".
        return String.valueOf(restartStatus);
    }

}
