/*
 * Keeps a heartbeat timestamp for each project in the server database. As a reload handler it
 * reads the project's ServerData, stamps it with the current time and saves it through the server
 * database taken from the project's database manager. Instances come from the static factory,
 * which is registered as a project service for the named project type.
 */
package de.telranix.pasw.project.base.database;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class SaveHeartBeatHandler implements IReloadHandler {

    private static final One2OneInstanceHelper<Project, SaveHeartBeatHandler> HELPER = new One2OneInstanceHelper<>();
    private final Project m_Project;

    private SaveHeartBeatHandler(final Project project) {
        m_Project = project;
    }

    /**
     * The constructor is private, so instances come only from here. HELPER is handed the project
     * and a Callable that builds a handler for it.
     */
    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static SaveHeartBeatHandler oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<SaveHeartBeatHandler>() {
            @Override
            public SaveHeartBeatHandler call() throws Exception {
                return new SaveHeartBeatHandler(project);
            }
        });
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        try {
            final IDatabaseManager dbManager = m_Project.getLookup().lookup(IDatabaseManager.class);
            final IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
            final IServerDatabase serverDatabase = database.getServerDatabase();
            final ServerData serverData = m_Project.getLookup().lookup(ServerData.class);
            // The time is set on the ServerData object held in the project lookup before it is
            // saved, so the stored record carries this reload's time in milliseconds since the
            // epoch.
            serverData.setHeartBeat(System.currentTimeMillis());
            serverDatabase.saveServerData(serverData);
            
        } catch (StorageException ex) {
            // Only StorageException is caught and logged. Any other exception from the lookups or
            // the save leaves this method.
            Logger.getLogger(SaveHeartBeatHandler.class.getName()).log(Level.SEVERE, "Could not save server data", ex);
        }
        
    }

    @Override
    public int getPosition() {
        return 40_000;
    }
    
    
    
}
