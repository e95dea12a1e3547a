package de.telranix.tools.janlib.project;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.IProjectManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ProjectHelperFactory {

    public static List<IProject> getProjects() {
        return Lookup.getDefault().lookup(IProjectManager.class).getOpenedProjects();
    }

    static Map<String, ProjectHelper> m_Helpers = new HashMap<>();

    /**
     * Caches one helper per project name. A cached helper whose project class name contains "Lazy"
     * is replaced by a fresh lookup, which is returned even if it finds nothing but is cached only
     * when it finds the project. Unmatched new names return null and are not cached.
     */
    public static ProjectHelper createProjectHelper(String projectname) {
        if (m_Helpers.containsKey(projectname)) {
            Logger.getLogger(Storage.class.getName()).log(Level.FINEST, "ProjectHelper already created, returning this one");
            ProjectHelper existing = m_Helpers.get(projectname);
            if (existing.getProject().getClass().getTypeName().contains("Lazy")) {
                m_Helpers.remove(projectname);
                ProjectHelper created = new ProjectHelper(projectname);
                if (created.getProject() != null) {
                    m_Helpers.put(projectname, created);
                }
                return created;
            }
            return m_Helpers.get(projectname);
        } else {
            ProjectHelper created = new ProjectHelper(projectname);
            if (created.getProject()==null) {
                return null;
            }
            m_Helpers.put(projectname, created);
            return created;
        }
    }

}
