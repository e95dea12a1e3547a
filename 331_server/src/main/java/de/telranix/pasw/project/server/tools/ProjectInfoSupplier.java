/*
 * Registered as an error-report provider, this class supplies a single XML error info whose
 * projects are those currently opened in the ProjectManager.
 */
package de.telranix.pasw.project.server.tools;

import de.telranix.pasw.project.base.tools.XMLErrorInfoBaseProject;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Collects the essential information of the current projects and returns them.
 */
@ServiceProvider(service = IErrorInfoProvider.class)
public class ProjectInfoSupplier implements IErrorInfoProvider {

	@Override
	public List<IErrorInfo> create() {
		return Collections.singletonList(new XMLErrorInfoBaseProject() {

			protected Collection<Project> getProjects() {
				List<Project> ret = new ArrayList<>();
				// The manager is fetched from the default lookup on every call, and its opened
				// projects are copied into a new list, so the result is a snapshot.
				ProjectManager projManager = Lookup.getDefault().lookup(ProjectManager.class);
				ret.addAll(projManager.getOpenedProjects());

				return ret;
			}
		});
	}

}
