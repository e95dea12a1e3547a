/*
 * Keeps a per-project copy of the server list read from the project database, and registers it as
 * both a reload handler and a server-data cache for GridVis projects. reload() delegates to
 * blockingRefresh(), which goes from the project lookup to the database manager, then the
 * database, then the server database, and replaces the cached list. getServers() returns whatever
 * list was stored last.
 */
package de.telranix.pasw.project.base.server;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.project.api.server.IServerDataCache;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;

public class ServerDataCache implements IReloadHandler, IServerDataCache {

    /**
     * Shared by all projects; oneInstancePerProject passes each project to it with a callable that
     * builds the cache, and that callable is the only place a cache is constructed.
     */
    private static final One2OneInstanceHelper<Project, ServerDataCache> HELPER = new One2OneInstanceHelper<Project, ServerDataCache>();
    private final Project m_Project;
    /**
     * Null until the first successful refresh; each refresh swaps in a new list instead of editing
     * the old one.
     */
    private List<ServerData> m_Servers;

    private ServerDataCache(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class, IServerDataCache.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ServerDataCache oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<ServerDataCache>() {

            @Override
            public ServerDataCache call() throws Exception {
                return new ServerDataCache(project);
            }
        });
    }

    public int getPeriod() {
        return 1;
    }

    /**
     * A failed read is logged as a warning and swallowed, so the previously cached list, or null,
     * stays in place.
     */
    public void reload() {
        try {
            blockingRefresh();
        }
        catch (StorageException ex) {
            Logger.getLogger(ServerDataCache.class.getName()).log(Level.WARNING, "Could not read server data in background", ex);
        }

    }

    public int getPosition() {
        return 950000;
    }

    public List<ServerData> getServers() {
        return m_Servers;
    }

    /**
     * Each lookup result is used without a null check, so the project must offer an
     * IDatabaseManager whose lookup holds an IDatabase; the assertion only runs when assertions
     * are enabled.
     */
    public void blockingRefresh() throws StorageException {
        assert !SwingUtilities.isEventDispatchThread() : "Do not block the EDT.";
        IDatabaseManager dbManager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
        IServerDatabase serverDatabase = database.getServerDatabase();
        List<ServerData> servers = serverDatabase.getServers();
        // Copying into a new ArrayList keeps the cache independent of later changes to the list
        // the server database returned.
        m_Servers = new ArrayList<ServerData>(servers);
    }
}
