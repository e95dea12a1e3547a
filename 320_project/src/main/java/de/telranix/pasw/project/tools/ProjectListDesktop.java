/*
 * Registers, through the NetBeans lookup service mechanism, a provider that builds its project
 * list from the projects currently open in the IDE. getAllProjects is the single source: the ready
 * filter and the name search both re-query the open projects on each call, so no list is kept
 * between calls.
 */
package de.telranix.pasw.project.tools;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;

@ServiceProvider(service = de.telranix.pasw.project.api.IProjectListProvider.class)
public class ProjectListDesktop implements IProjectListProvider {

    @Override
    public List<IProject> getAllProjects() {
        List<IProject> ret = new ArrayList<>();

        for(Project nbProject: OpenProjects.getDefault().getOpenProjects()){
            // Only open projects whose lookup carries an IProject are returned; the others are
            // logged at SEVERE and skipped, so the list is empty, not null, when none qualify.
            IProject pro = nbProject.getLookup().lookup(IProject.class);
            if(pro!=null){
                ret.add(pro);
            } else {
                Logger.getLogger(ProjectListDesktop.class.getName())
                    .log(Level.SEVERE, String.format("getProjects: Found no Project in Lookup of Project '%s'", 
                            String.valueOf(nbProject)));
            }
        }

        return ret;
    }

    @Override
    public List<IProject> getAllReadyProjects() {
        // Keeps only projects whose state handler reports Ready.
        return getAllProjects().stream().
            filter(p -> p.getLookup().lookup(IProjectStateHandler.class).getState()==BaseProjectState.Ready).
            collect(Collectors.toList());
    }

    @Override
    public Optional<IProject> forName(String name){
        // The match is exact and case-sensitive; if several projects share the name, findAny may
        // return any of them.
        return getAllProjects().stream()
                .filter(
                    p -> name.equals(
                        ProjectUtils.getInformation(p).getName()
                    )
                ).findAny();
    }
}
