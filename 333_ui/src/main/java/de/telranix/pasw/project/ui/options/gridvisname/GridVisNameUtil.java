/*
 * Keeps the GridVis name in the module's preferences and copies it into the ServerData of open
 * projects. Reading falls back to the root preference "GridVisID" and then to an empty string.
 * Writing to a project sets the name on that project's ServerData and saves it through the
 * project's IDatabaseManager, IDatabase and IServerDatabase. Storage failures are logged at SEVERE
 * level and rethrown to the caller.
 */
package de.telranix.pasw.project.ui.options.gridvisname;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.DatabaseProject;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.util.NbPreferences;

/**
 * Util Klasse zum verwalten des GridVis Namens in der Anwendung.
 * 
 */
public class GridVisNameUtil
{
    /**
     * Key under the module preferences of DatabaseProject, shared by the store and read methods.
     */
    private static final String GRIDVIS_NAME = "GRIDVIS_NAME";
    
    private static Logger getLogger()
    {
        return Logger.getLogger(GridVisNameUtil.class.getName());
    }

    /**
     * Preferences.put throws NullPointerException for a null name. flush writes the value to the
     * backing store, and sync then reloads it, so other readers see the stored state.
     */
    public static void storeGridVisNameToPreferences(String name) throws BackingStoreException
    {
        Preferences prefs = NbPreferences.forModule(DatabaseProject.class);
        prefs.put(GRIDVIS_NAME, name);
        try
        {
            prefs.flush();
            prefs.sync();
        }
        catch (BackingStoreException ex)
        {
            getLogger().log(Level.SEVERE, String.format("Error saving gridvis name '%s' to preferences!", name), ex);
            throw ex;
        }
    }
    
    /**
     * Lookup order: module key, then root "GridVisID", then "". For example, with the module key
     * unset and root "GridVisID" set to "A1", the result is "A1".
     */
    public static String getGridVisName()
    {
        Preferences prefs = NbPreferences.forModule(DatabaseProject.class);
        Preferences prefs2 = NbPreferences.root();
        return prefs.get(GRIDVIS_NAME, prefs2.get("GridVisID", ""));
    }
    
    /**
     * Projects are handled in order, and the first StorageException ends the loop, so later
     * projects keep their old name.
     */
    public static void setGridVisNameInOpenProjects() throws StorageException
    {
        Project[] projects = OpenProjects.getDefault().getOpenProjects();
        for (Project p : projects)
        {
            setGridVisNameInProject(p);
        }
    }

    /** 
     * Der Gridvis Name wird im ServerData Objekt des Projekts gesetzt und
     * in der Datenbank gespeichert.
     * 
     * Wenn kein ServerData Objekt vorhanden ist, wird nichts geaendert.
     *  
     * @param project
     * @throws StorageException
     */
    public static void setGridVisNameInProject(Project project) throws StorageException
    {
        Optional<ServerData> optServerData = getServerData(project);
        // The name is read before the presence check, and the same value is used for setting and
        // for the log message.
        String gridVisName = getGridVisName();
        if (optServerData.isPresent())
        {
            ServerData serverData = optServerData.get();
            serverData.setName(gridVisName);
            try
            {
                saveServerData(serverData, project);
            } 
            catch (StorageException ex)
            {
                // The display name is looked up only on failure, to name the project in the log.
                ProjectInformation projInfo = ProjectUtils.getInformation(project);
                getLogger().log(Level.SEVERE, String.format("Error saving gridvis name '%s' for project '%s'", gridVisName, projInfo.getDisplayName()), ex);
                throw ex;
            }
        }
    }

    private static void saveServerData(ServerData serverdata, Project proj) throws StorageException
    {
        // Each step is a lookup on the previous object: project, database manager, database,
        // server database.
        IDatabaseManager dbManager = proj.getLookup().lookup(IDatabaseManager.class);
        IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
        IServerDatabase serverDatabase = database.getServerDatabase();
        serverDatabase.saveServerData(serverdata);
    }

    /**
     * @param project
     * @return ServerData Objekt aus einem Projekten, wenn dieses projekt ein
     * Objekt besitzt, sonst ein leeres Optional.
     */
    private static Optional<ServerData> getServerData(Project project)
    {
        // ofNullable turns a missing lookup result into an empty Optional, so callers can skip
        // such projects.
        return Optional.ofNullable(project.getLookup().lookup(ServerData.class));
    }
    
}
