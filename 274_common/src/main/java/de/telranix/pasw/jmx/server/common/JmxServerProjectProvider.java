/*
 * Hands the JMX layer the server ProjectManager's currently opened projects, looked up anew on
 * every call.
 */
package de.telranix.pasw.jmx.server.common;

import de.telranix.pasw.jmx.core.spi.IProjectListProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ProjectManager;

import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class JmxServerProjectProvider implements IProjectListProvider {

    @Override
    public Project[] getProjectList() {
        ProjectManager prjMgr = Lookup.getDefault().lookup(ProjectManager.class);
        List<IProject> prjList = prjMgr.getOpenedProjects();
        // The new array is sized to the list, so an empty project list gives an empty array.
        return prjList.toArray(new Project[prjList.size()]);
    }
    
}
