package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project.ProjectHelper;

import org.openide.modules.OnStart;

/**
 * Starts the collector receiver of the service when the module system is up. It waits on a thread
 * of its own until a project is ready, so the start of the service is not held up, and then runs
 * ReceiverServer, which listens on the port of pasw-feature-grico-server-port (8082).
 */
@OnStart
public class ReceiverServerStarter implements Runnable {

    @Override
    public void run() {
        Thread receiver = new Thread(() -> {
            ProjectHelper.waitForProjects();
            new ReceiverServer().run();
        }, "GriCo receiver");
        receiver.setDaemon(true);
        receiver.start();
    }
}
