/*
 * Answers project-device-manager requests with the IProjectDeviceManager found in the provider's
 * project lookup; other requests return false and are left untouched. Each provider keeps the
 * project it was built for and is obtained through the registered factory and HELPER.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectDeviceManagerRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;

public class ProjectDeviceManagerProvider implements IDataProvider {
	
	private static final One2OneInstanceHelper<Project, ProjectDeviceManagerProvider> HELPER=new One2OneInstanceHelper<>();
	
	private final Project m_Project;
	
	private ProjectDeviceManagerProvider(Project project) {
		m_Project = project;
	}

	@Override
	public boolean provide(IDataRequestor request) {
		boolean ret=request instanceof IProjectDeviceManagerRequestor;
		if(ret){
			IProjectDeviceManagerRequestor requestor=(IProjectDeviceManagerRequestor) request;
			// There is no null check here: if the project lookup lacks a manager, the requestor
			// receives null.
			IProjectDeviceManager manager=m_Project.getLookup().lookup(IProjectDeviceManager.class);
			requestor.setProjectDeviceManager(manager);
		}
		return ret;
	}
	
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static ProjectDeviceManagerProvider oneInstancePerProject(Project project) {
		// The lambda builds a new provider for this project when HELPER calls it.
		return HELPER.get(project,()->new ProjectDeviceManagerProvider(project));
	}
	
}
