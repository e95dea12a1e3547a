/*
 * Answers global-lookup requests with the application's default Lookup and returns false for any
 * other request. It holds no project state, yet it still registers per project. HELPER is keyed by
 * the project, and the Callable builds a fresh provider when invoked.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IGlobalLookupRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class GlobalLookupProvider implements IDataProvider {
	
	private static final One2OneInstanceHelper<Project, GlobalLookupProvider> HELPER=new One2OneInstanceHelper<>();
	
	private GlobalLookupProvider() {
		
	}
	
	@Override
	public boolean provide(IDataRequestor request) {
		boolean ret=request instanceof IGlobalLookupRequestor;
		if(ret){
			IGlobalLookupRequestor requestor=(IGlobalLookupRequestor) request;
			// Every request gets the same default lookup, whichever project this instance was made
			// for.
			requestor.setLookup(Lookup.getDefault());
		}
		return ret;
	}
	
	@ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static GlobalLookupProvider oneInstancePerProject(Project project) {
		return HELPER.get(project, new Callable<GlobalLookupProvider>() {
			@Override
			public GlobalLookupProvider call() throws Exception {
				return new GlobalLookupProvider();
			}
		});
	}
	
}
