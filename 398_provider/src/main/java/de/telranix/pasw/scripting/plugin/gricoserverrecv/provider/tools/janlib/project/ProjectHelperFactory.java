/*
 * Creates ProjectHelper instances by project name and caches them in a static HashMap, so repeated
 * calls for one name share a helper. A cached helper whose project class name contains "Lazy" is
 * resolved again. createDummy bypasses the cache and returns a helper without a project.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project;

import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.exception.NoSuchProjectException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;

public class ProjectHelperFactory {

    /**
     * Same as calling
     * <p>
     * <code>OpenProjects.getDefault().getOpenProjects();</code>
     * <p>
     *
     *
     * @return a list of all projects that are currently opened.
     */
    public static List<Project> getProjects() {
        // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(OpenProjects.getDefault().getOpenProjects());
    }
    static Map<String, ProjectHelper> m_Helpers = new HashMap<>();

    public static ProjectHelper createDummy() {
        return new ProjectHelper();
    }

    /**
     * If the lookup fails, it throws before caching. Nothing is stored for that name, so a later
     * call tries again.
     */
    public static ProjectHelper createProjectHelper(String projectname) throws NoSuchProjectException {
        if (m_Helpers.containsKey(projectname)) {
            Logger.getLogger(Storage.class.getName()).log(Level.FINEST, "ProjectHelper already created, returning this one");
            ProjectHelper get = m_Helpers.get(projectname);
            if (!get.getProject().getClass().getTypeName().contains("Lazy")) {
                return get;
            }
            // a cached lazily loaded project is replaced by a freshly resolved one
            m_Helpers.remove(projectname);
        }

        ProjectHelper r = new ProjectHelper(projectname);
        if (r.getProject() == null) {
            throw new NoSuchProjectException("no such project found " + projectname);
        }
        m_Helpers.put(projectname, r);
        return r;
    }
}
