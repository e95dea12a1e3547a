/*
 * A NetBeans project for one server database directory. It puts its own InstanceContent ahead of
 * the base project's lookup and fills it lazily on the first getLookup call: project info, an
 * online data service manager, a ProjectHook and a scripting engine that runs startup.groovy.
 * ProjectManager calls the hook to start the StateHandler when the project opens and to save
 * configuration and disconnect the database when it closes. setServerData puts server data into
 * the lookup and saves it to the server database once exactly one IDatabase shows up.
 */
package de.telranix.pasw.project.server;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.base.ApplicationTypeEnum;
import de.telranix.pasw.project.base.BaseDatabaseProject;
import de.telranix.pasw.project.base.OnlineDataServiceManager;
import de.telranix.pasw.project.base.state.StateHandler;
import de.telranix.pasw.scripting.ScriptingEngine;
import de.telranix.pasw.scripting.ScriptingException;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbPreferences;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

public class ServerDatabaseProject extends BaseDatabaseProject {

    /**
     * Preference key for the server name. A missing value gives an empty name.
     */
    public static final String PROP_SERVERNAME = "SERVERNAME";
    
    private Lookup m_Lookup = null;
    
    /**
     * Holds this class's own lookup entries, which are searched before the base project's lookup.
     */
    private final InstanceContent m_Content = new InstanceContent();
    
    private Lookup.Result<IDatabase> m_LookupResultIDb = null;

    public ServerDatabaseProject(FileObject projectDir) {
        super(projectDir);
    }
    
    /**
     * The data is added to the lookup at once, but it is saved to the database only when the
     * listener sees exactly one IDatabase.
     */
    public void setServerData(final ServerData serverdata){
        Preferences prefs = NbPreferences.forModule(ServerDatabaseProject.class);

        String serverName = prefs.get(PROP_SERVERNAME, "");
        serverdata.setName(serverName);
        
        m_Content.add(serverdata);
        
        IDatabaseManager dbManager = getLookup().lookup(IDatabaseManager.class);
        final Lookup.Result<IDatabase> lookupResultIDb = dbManager.getLookup().lookupResult(IDatabase.class);
        // Held in a field so the result and its listener stay reachable until a database appears.
        m_LookupResultIDb = lookupResultIDb;
        
        LookupListener lookupListener = new LookupListener() {

            @Override
            public void resultChanged(LookupEvent le) {
                // With zero or several databases nothing happens, and the listener waits for the
                // next change.
                if (lookupResultIDb.allInstances().size() == 1){
                    
                    IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
                    IServerDatabase serverDatabase = database.getServerDatabase();
                    
                    try {
                        serverDatabase.saveServerData(serverdata);
                    } catch (StorageException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    
                    // Unregisters after the first save, so the data is written once even if
                    // databases are later added or removed.
                    lookupResultIDb.removeLookupListener(this);
                }
            }
        };
        
        lookupResultIDb.addLookupListener(lookupListener);
        // Runs the check right away in case a database already exists, since the listener only
        // fires on later changes.
        lookupListener.resultChanged(null);
    }

    @Override
    public Lookup getLookup() {
        synchronized(this){
            if (null == m_Lookup){
                // m_Lookup is assigned before the content is filled, so a startup script that
                // calls getLookup on the same thread gets this lookup instead of building a second
                // one. The lock is reentrant.
                m_Lookup = new ProxyLookup(new Lookup[]{
                    new AbstractLookup(m_Content),
                    /*keep base class lookup last*/
                    super.getLookup(),
                });
                m_Content.add(new Info());
                m_Content.add(new OnlineDataServiceManager(this));
                
                m_Content.add(new ProjectHook(this));
                
                try {
                    FileObject pPathFO = getProjectDirectory();
                    File pPath = FileUtil.toFile(pPathFO);
                    // The engine is added to the lookup before the script runs, so the script can
                    // find it through the project. Scripts are read from the "scripts" folder in
                    // the project directory.
                    ScriptingEngine seng = new ScriptingEngine(new File(pPath, "scripts"));
                    m_Content.add(seng);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("project", this);
                    seng.execute("startup.groovy", map);
                    
                } catch (ScriptingException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (Throwable ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        return m_Lookup;
    }
    
    @Override
    public ApplicationTypeEnum getApplicationType() {
        return ApplicationTypeEnum.GridVisServer;
    }
    
    public final class Info implements ProjectInformation {

        @Override
        public Icon getIcon() {
            Image image = ImageUtilities.loadImage("de/telranix/pasw/project/images/icon16.png", true);
            // A missing icon resource gives a null icon instead of an exception.
            return image == null ? null : new ImageIcon(image);
        }

        @Override
        public String getName() {
            // The directory's name is the key ProjectManager uses to tell projects apart.
            return ServerDatabaseProject.this.getProjectDirectory().getName();
        }

        @Override
        public String getDisplayName() {
            return getName();
        }

        /**
         * The name and icon never change, so listeners are neither stored nor notified.
         */
        @Override
        public void addPropertyChangeListener(PropertyChangeListener pcl) {
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener pcl) {
        }

        @Override
        public Project getProject() {
            return ServerDatabaseProject.this;
        }

    }
    
    /**
     * Carries the open and close actions that ProjectManager looks up and calls when a project is
     * opened or closed.
     */
    public static class ProjectHook {
        
        private final ServerDatabaseProject m_Project;
        
        public ProjectHook(ServerDatabaseProject project){
            m_Project = project;
        }
    
        public void projectOpened(){
            Project prj = m_Project.getLookup().lookup(Project.class);
            // The StateHandler is found through the project's lookup chain, not through m_Content
            // directly.
            StateHandler stateHandler = prj.getLookup().lookup(StateHandler.class);
            
            Logger.getLogger(ServerDatabaseProject.class.getName()).info(String.format("Starting StateHandler '%s'", stateHandler));
            stateHandler.startProject();
        }
        
        public void projectClosed(){
            try {
                // A failed save is logged and closing goes on, so the database is still
                // disconnected.
                m_Project.closeAndSaveConfiguration();
            } catch (IOException ex) {
                Logger.getLogger(ProjectHook.class.getName()).log(Level.SEVERE, "Error saving config", ex);
            }
            
            IDatabaseManager dbm = m_Project.getLookup().lookup(IDatabaseManager.class);
            // A missing manager or database is skipped. A disconnect error is only logged, so
            // closing never fails because of it.
            if (null != dbm){
                IDatabase db = dbm.getLookup().lookup(IDatabase.class);
                if (null != db){
                    try {
                        db.disconnect();
                    } catch (StorageException ex) {
                        Logger.getLogger(ProjectHook.class.getName()).log(Level.WARNING, "could not disconnect DB", ex);
                    }
                }
            }
        }
        
    }
}
