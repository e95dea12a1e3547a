/*
 * Supplies a data manager to requests of that type. The project lookup yields the database manager
 * and device manager, the database manager's lookup yields the database, and the database builds
 * the data manager for that device manager. Other request types get false and are left untouched.
 * Instances come from the registered per-project factory.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDataManagerRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;

public class DataManagerProvider implements IDataProvider {
	
	private static final One2OneInstanceHelper<Project, DataManagerProvider> HELPER=new One2OneInstanceHelper<>();
	
	private final Project m_Project;
	
	private DataManagerProvider(Project project) {
		m_Project = project;
	}
	
	@Override
	public boolean provide(IDataRequestor request) {
		boolean ret=request instanceof IDataManagerRequestor;
		if(ret){
			IDataManagerRequestor requestor=(IDataManagerRequestor) request;
			IDatabaseManager dbMgr=m_Project.getLookup().lookup(IDatabaseManager.class);
			IDBDeviceManager deviceManager=m_Project.getLookup().lookup(IDBDeviceManager.class);
			// dbMgr and db are used without null checks, so both must be present when a matching
			// request arrives.
			IDatabase db=dbMgr.getLookup().lookup(IDatabase.class);
			requestor.setDataManager(db.getDataManager(deviceManager));
		}
		return ret;
	}
	
	
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static DataManagerProvider oneInstancePerProject(Project project) {
		// Obtained through HELPER with the project as the key.
		return HELPER.get(project, ()->new DataManagerProvider(project));
	}
	
}
