/*
 * Holds only a project name and looks the project up again through the session's project manager
 * on each load, so the IProject itself is not kept once the model detaches.
 */
package de.telranix.pasw.server.wars.models;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.ServerSession;

import org.apache.wicket.model.LoadableDetachableModel;
import org.netbeans.api.project.ProjectInformation;

public class ProjectModel extends LoadableDetachableModel<IProject>{
    public ProjectModel(IProject object){
        super(object);
        // The name comes from the ProjectInformation in the project's lookup.
        m_ProjName = object.getLookup().lookup(ProjectInformation.class).getName();
    }
    public ProjectModel(String projName){
        m_ProjName = projName;
    }
    
    String m_ProjName;
    
    @Override
    protected IProject load() {
        return ServerSession.get().getProjectManager().forName(m_ProjName);
    }
}
