/*
 * Answers device requests with the device list of the project's IDBDeviceManager; other request
 * types return false and are left untouched. The registered factory obtains an instance through
 * HELPER, keyed by the project.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;

public class DevicesProvider implements IDataProvider {
	
	
	private static final One2OneInstanceHelper<Project, DevicesProvider> HELPER=new One2OneInstanceHelper<>();
	
	private final Project m_Project;
	
	private DevicesProvider(Project project) {
		m_Project = project;
	}
	
	@Override
	public boolean provide(IDataRequestor request) {
		// The returned flag tells the caller whether this provider handled the request.
		boolean ret=request instanceof IDevicesRequestor;
		if(ret){
			IDevicesRequestor requestor=(IDevicesRequestor) request;
			IDBDeviceManager deviceManager=m_Project.getLookup().lookup(IDBDeviceManager.class);
			// The device manager is used without a null check, so it must be in the project lookup
			// whenever a device request arrives.
			requestor.setDevices(deviceManager.getDevices());
		}
		return ret;
	}
	
	
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static DevicesProvider oneInstancePerProject(Project project) {
		return HELPER.get(project, ()->new DevicesProvider(project));
	}
	
}
