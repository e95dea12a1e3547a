/*
 * Answers project requests by handing over the project this provider was created for; other
 * request types return false and are left untouched. Creation goes through the registered factory,
 * which calls HELPER with the project as the key and a Callable that builds the provider.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;

public class ProjectProvider implements IDataProvider {
	
	private static final One2OneInstanceHelper<Project, ProjectProvider> HELPER=new One2OneInstanceHelper<>();

	private final Project m_Project;
	
	private ProjectProvider(Project project) {
		m_Project = project;
	}

	@Override
	public boolean provide(IDataRequestor request) {
		boolean ret=request instanceof IProjectRequestor;
		if(ret){
			IProjectRequestor requestor=(IProjectRequestor) request;
			// The stored project is passed as it is, so the requestor gets the same object the
			// provider was built with.
			requestor.setProject(m_Project);
		}
		return ret;
	}

	
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static ProjectProvider oneInstancePerProject(final Project project) {
		return HELPER.get(project, new Callable<ProjectProvider>() {
			@Override
			public ProjectProvider call() throws Exception {
				return new ProjectProvider(project);
			}
		});
	}
	
}
