/*
 * Answers application-info requests by copying build, name, title and version from the
 * IApplicationNameService in the default lookup. For any other request it does nothing and returns
 * false.
 */
package de.telranix.pasw.project.base.provider;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IApplicationInfoRequestor;
import de.telranix.pasw.tools.IApplicationNameService;

import org.openide.util.Lookup;

public class ApplicationInfoProvider implements IDataProvider {
	
	@Override
	public boolean provide(IDataRequestor request) {
		boolean ret=request instanceof IApplicationInfoRequestor;
		if(ret){
			IApplicationInfoRequestor requestor=(IApplicationInfoRequestor) request;
			// The service is used without a null check, so it must be registered in the default
			// lookup.
			IApplicationNameService service=Lookup.getDefault().lookup(IApplicationNameService.class);
			requestor.setApplicationBuild(service.getApplicationBuild());
			requestor.setApplicationName(service.getApplicationName());
			requestor.setApplicationTitle(service.getApplicationTitle());
			requestor.setApplicationVersion(service.getApplicationVersion());
		}
		return ret;
	}
	
}
