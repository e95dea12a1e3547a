/*
 * Supplies error-report information about the projects open in the IDE: registered as an
 * IErrorInfoProvider service, it hands out one XMLErrorInfoBaseProject whose project list is
 * rebuilt from OpenProjects on each getProjects call.
 */
package de.telranix.pasw.project.tools;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.base.tools.XMLErrorInfoBaseProject;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
/**
 * Lets the NetBeans Lookup find this class and create it through its public no-argument
 * constructor.
 */
@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)

public class ProjectInfoSupplier implements IErrorInfoProvider{
    public ProjectInfoSupplier(){
    }

        @Override
        public List<IErrorInfo> create() {
            // The returned list is immutable and holds exactly one element.
            return Collections.<IErrorInfo>singletonList( new XMLErrorInfoBaseProject(){
                @Override
                protected Collection<Project> getProjects() {
                    final List<Project> ret = new ArrayList<>();
                    for (org.netbeans.api.project.Project nbProject : OpenProjects.getDefault().getOpenProjects()) {
                        // Open projects whose lookup yields no Project are logged and skipped, so
                        // the result can be shorter than the open-project list, or empty.
                        final Project pro = nbProject.getLookup().lookup(Project.class);
                        if (pro != null) {
                            ret.add(pro);
                        }else{
                            Logger.getLogger(ProjectInfoSupplier.class.getName()).log(Level.SEVERE, String.format("getProjects: Found no Project in Lookup of Project '%s'", String.valueOf(nbProject)));
                        }
                    }
                    return ret;
                }
            } );
        }
}
