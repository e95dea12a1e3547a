/*
 * Keeps the server's open projects in three concurrent maps keyed by project name: the project
 * object, its directory path and its load-on-startup flag. openProject and closeProject change all
 * three maps together and then call saveProjList. saveProjList writes each flagged path into
 * NetBeans module preferences under numbered keys plus a count. On construction, loadProjList
 * reads those keys back and reopens each path through openProject, unless a system property turns
 * this off. Opening and closing also call ProjectHook, which starts the project's StateHandler or
 * saves its configuration and disconnects its database.
 */
package de.telranix.pasw.project.server;

import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

@ServiceProviders({@ServiceProvider(service = IProjectManager.class), @ServiceProvider(service = ProjectManager.class)})
public class ProjectManager implements IProjectManager{
    
    // Holds the number of saved paths. It is written as a string and read back with getInt. It
    // also starts with PROP_PROJPREFIX, so clearProjPrefs removes it along with the entries before
    // it is written again.
    private static final String PROP_PROJCOUNT = "ProjectManager.projcount";
    
    /** User property key prefix. 
     * Actual key: PROP_PROJPREFIX + <projectindex>
     */
    private static final String PROP_PROJPREFIX = "ProjectManager.proj";
    
    
    /** Contains the currently loaded projects. Maps Name->Project */
    private final Map<String, IProject> m_Projects = new ConcurrentHashMap<String, IProject>(10);
    
    /** Contains the info of auto-loading on server start. Maps Name->LoadOnStartup */
    private final Map<String, Boolean> m_Project2LoadOnStartup = new ConcurrentHashMap<String, Boolean>(10);
    
    /** Contains the path to the opened projects. Maps Name->Path */
    private final Map<String, String> m_Project2File = new ConcurrentHashMap<String, String>(10);

    // Any exception from the license call propagates and stops construction of the manager.
    public ProjectManager() {
        //called for its side effects, the result is not used
        LicenseManager.getDefault().getLicense();

        //project reload
        Boolean load = Boolean.valueOf(System.getProperty("telranix.server.project.autoload", "true"));

        // Boolean.valueOf gives true only for "true" in any letter case, so a value such as "yes"
        // or "1" turns off autoloading.
        if (Boolean.TRUE.equals(load)){
            loadProjList();
        } else {
            Logger.getLogger(ProjectManager.class.getName()).log(Level.INFO, "Auto loading of projects was prohibted by property");
        }
    }

    @Override
    public boolean isProject(File directory) {
        // Yields null for a path with no existing file, which counts as not a project.
        FileObject projectDirectory = FileUtil.toFileObject(directory);
        if (null == projectDirectory){
            return false;
        }
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // A directory is a project when it directly contains "<application title>.conf".
        String filename = ans.getApplicationTitle() + ".conf";

        return projectDirectory.getFileObject(filename) != null;
    }

    @Override
    public synchronized IProject openProject(String prjDir) {
        FileObject toFileObject = FileUtil.toFileObject(new File(prjDir));
        
        if (null == toFileObject){
            throw new IllegalStateException(String.format("Could not convert path '%s' to FileObject", prjDir));
        }
        
        ServerDatabaseProject result = new ServerDatabaseProject(toFileObject);

        // The name comes from the project's ProjectInformation, which for ServerDatabaseProject is
        // the directory's name. Getting it builds the project lookup, which runs startup.groovy
        // even if the name turns out to be a duplicate.
        ProjectInformation pInfo = ProjectUtils.getInformation(result);
        
        // Names are map keys. A second directory with the same folder name is rejected with an
        // exception, and the earlier project stays open.
        if (!m_Projects.containsKey(pInfo.getName())){
            {
                //inform project that it has been opened
                ServerDatabaseProject.ProjectHook projectHook = result.getLookup().lookup(ServerDatabaseProject.ProjectHook.class);
                // Starts the project's StateHandler before the project is registered. If this
                // throws, the maps stay unchanged.
                projectHook.projectOpened();
            }

            m_Projects.put(pInfo.getName(), result);

            m_Project2File.put(pInfo.getName(), prjDir);
            // A newly opened project is always flagged for reload on the next start.
            m_Project2LoadOnStartup.put(pInfo.getName(), Boolean.TRUE);

            saveProjList();

            return result;
        } else {
            throw new IllegalStateException("All opened projects must have different names.");
        }
    }

    @Override
    public List<IProject> getOpenedProjects() {
        // Returns a copy, so later opens or closes do not change a list already handed out.
        return Collections.unmodifiableList(new ArrayList<IProject>(m_Projects.values()));
    }

    @Override
    public synchronized boolean closeProject(String project) {
        boolean ret;
        
        if (m_Projects.containsKey(project)){
            IProject removed = m_Projects.remove(project);
            // containsKey and remove run under the same lock as openProject, so remove finds the
            // project here.
            assert null != removed;

            {
                //inform project that it has been closed
                ServerDatabaseProject.ProjectHook projectHook = removed.getLookup().lookup(ServerDatabaseProject.ProjectHook.class);
                // Saves the configuration and disconnects the database before the path and flag
                // are dropped.
                projectHook.projectClosed();
            }
            
            m_Project2File.remove(project);
            m_Project2LoadOnStartup.remove(project);
            
            saveProjList();
            
            ret = true;
        } else {
            // An unknown name is not an error; the caller gets false.
            ret = false;
        }
        
        return ret;
    }

    @Override
    public IProject forName(String projName) {
        // ConcurrentHashMap rejects null keys, so a null name is answered with null here and never
        // reaches get.
        if (null != projName){
            return m_Projects.get(projName);
        } else {
            return null;
        }
    }
    
    public String getPath(String projName){
        return m_Project2File.get(projName);
    }
    
    public boolean getLoadOnStartup(String projName){
        return m_Project2LoadOnStartup.get(projName);
    }
    
    // Saves the list at once. A flag set for a name with no stored path never shows up in the
    // saved list, because saveProjList iterates the path map.
    public synchronized void setLoadOnStartup(String projName, boolean load){
        m_Project2LoadOnStartup.put(projName, load);
        saveProjList();
    }

    private void loadProjList() {
        Preferences prefs = NbPreferences.forModule(ProjectManager.class);
        
        // When nothing has been saved, the count defaults to 0 and no project is opened.
        int count = prefs.getInt(PROP_PROJCOUNT, 0);
        
        Logger.getLogger(ProjectManager.class.getName()).log(Level.INFO, "Server starts loading of {0} projects.", count);
        
        List<String> projPaths = new ArrayList<String>(count);
        
        // All paths are read before any project is opened, because each openProject rewrites the
        // list. For example, with a count of 3, opening the first path saves proj0 and a count of
        // 1 and removes proj1 and proj2, so reading one entry at a time would lose them.
        for (int i = 0; i < count; i++){
            String projPath = prefs.get(PROP_PROJPREFIX + i, null);
            projPaths.add(projPath);
        }
        
       for (String projPath : projPaths){
            Logger.getLogger(ProjectManager.class.getName()).log(Level.INFO, "Loading project from path:{0}", projPath);
            if (null != projPath){
                // A failure to open one project is logged, and loading goes on with the next path.
                try {
                    this.openProject(projPath);
                } catch (Exception e){
                    Logger.getLogger(ProjectManager.class.getName()).log(Level.WARNING, "Could not load project from path" + projPath, e);
                }
            } else {
                Logger.getLogger(ProjectManager.class.getName()).log(Level.WARNING, "Corrupt restore proj list.");
            }
        }
    }
    
    // The list is rebuilt from scratch each time, so the indexes always run 0..count-1 with no
    // gaps.
    private void saveProjList() {
        Preferences prefs = NbPreferences.forModule(ProjectManager.class);

        int i = 0;
        try {
            clearProjPrefs(prefs);
            
            for (Map.Entry<String, String> proj : m_Project2File.entrySet()){
                // Only flagged projects get an index. For example, if A, B and C are open and B is
                // off, two keys proj0 and proj1 are written and the count is 2. Their order
                // follows the map's iteration.
                if (m_Project2LoadOnStartup.get(proj.getKey())){
                    prefs.put(PROP_PROJPREFIX + i, proj.getValue());
                    i++;
                }
            }
            
            prefs.put(PROP_PROJCOUNT, String.valueOf(i));
            
            // flush writes the changes to the backing store. A BackingStoreException is printed
            // but not passed on to the caller.
            prefs.flush();
            prefs.sync();
            
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    private void clearProjPrefs(Preferences prefs) throws BackingStoreException{
        List<String> removeList = new ArrayList<String>(10);
        
        // Keys are first collected into a list and removed afterwards, so nothing is removed while
        // the keys array is being walked.
        for (String key : prefs.keys()){
            if (key.startsWith(PROP_PROJPREFIX)){
                removeList.add(key);
            }
        }
        
        for (String key : removeList){
            prefs.remove(key);
        }
    }
}
