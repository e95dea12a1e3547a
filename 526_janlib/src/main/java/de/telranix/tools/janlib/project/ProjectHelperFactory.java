/*
 * Creates ProjectHelper objects for open projects and caches them by project name, so repeated
 * requests share one helper. Dummy and GUI helpers are built fresh each time.
 */
package de.telranix.tools.janlib.project;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;

public class ProjectHelperFactory {
    
    public static List<Project> getProjects() {
        return Arrays.asList(OpenProjects.getDefault().getOpenProjects());
    }
    
    /**
     * Holds only helpers whose project was found, so getProject on a cached entry is never null.
     */
    static Map<String, ProjectHelper> m_Helpers = new HashMap<>();
    
    /**
     * Creates a dummy ProjectHelper, providing generic functions
     * @return the dummy ProjectHelper
     */
    public static ProjectHelper createDummy() {
            return new ProjectHelper();
    }
    
    public static ProjectHelper createProjectHelper(String projectname) {
            if(m_Helpers.containsKey(projectname)) {
                    Logger.getLogger(Storage.class.getName()).log(Level.FINEST, "ProjectHelper already created, returning this one");
                    ProjectHelper get = m_Helpers.get(projectname);
                    // A cached helper whose project class name contains Lazy is dropped and
                    // rebuilt, so the open projects are searched again.
                    if(!get.getProject().getClass().getTypeName().contains("Lazy"))
                            return get;
                    m_Helpers.remove(projectname);
            }
            ProjectHelper r = new ProjectHelper(projectname);
            // A name that matches no open project yields null and is not cached.
            if(r.getProject() == null)
                    return null;
            m_Helpers.put(projectname, r);
            return r;
    }
    
    public static GUIHelper getGUIHelper() {
        return new GUIHelper();
    }
    
}
